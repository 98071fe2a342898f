/*
 * Receives the WeChat SDK's payment result and turns it into app events. onCreate and onNewIntent
 * both pass the incoming intent to the IWXAPI, and the API calls back onResp. onResp reads the
 * payment purpose from the WeChatPayManager singleton, which must be set before payment starts,
 * and uses it to choose which EventBus event to post. A successful order payment also opens
 * PayStatusActivity with the stored order id. Failure and cancel show a centered toast and close
 * the activity.
 */
package com.sellavik.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavik.app.PayStatusActivity;
import com.sellavik.app.event.WechatPayEvent;
import com.sellavik.app.event.WechatPayOrderEvent;
import com.sellavik.app.event.WechatPayVideoEvent;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Created in onCreate; onNewIntent uses it, so it is set before any new intent arrives.
   */
  private IWXAPI api;

  /**
   * Builds the API with the app id, then lets it parse the launching intent; a payment response
   * comes back through onResp.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so that later getIntent calls return this newest one, not the
    // launching one.
    setIntent(intent);
    api.handleIntent(intent, this);
  }


  @Override public void onReq(BaseReq baseReq) {}
  /**
   * Dispatches on WeChat's error code, where 0 means success, -1 a general error and -2 a user
   * cancel. The branch then depends on the purpose stored in WeChatPayManager.
   */
  @Override
  public void onResp(BaseResp resp) {

    // Only pay responses are handled; any other response type leaves the activity open.
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      if (resp.errCode == 0) {
        if (WeChatPayManager.getInstance().getType() ==
            WeChatPayManager.PayForType.order) {
          // The order id must have been set through setOrderId before payment, or the extra
          // carries null.
          startActivity(new Intent(this, PayStatusActivity.class)
              .putExtra("orderId", WeChatPayManager.getInstance().getOrderId()));
          EventBus.getDefault().post(new WechatPayEvent(0));
          finish();
        } else if (WeChatPayManager.getInstance().getType() ==
            WeChatPayManager.PayForType.orderPay) {
          EventBus.getDefault().post(new WechatPayOrderEvent());
          finish();
        } else if (WeChatPayManager.getInstance().getType()== WeChatPayManager.PayForType.orderVideo){
          EventBus.getDefault().post(new WechatPayVideoEvent());
          finish();
        }
      } else if (resp.errCode == -1) {
        // On failure, orderPay posts no event; the user sees only the toast.
        if (WeChatPayManager.getInstance().getType() ==
            WeChatPayManager.PayForType.order) {
          EventBus.getDefault().post(new WechatPayEvent(-1));
        } else if (WeChatPayManager.getInstance().getType() == WeChatPayManager.PayForType.orderVideo) {
          EventBus.getDefault().post(new WechatPayVideoEvent(false));
          finish();
        }
        Toast toast = Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();

      } else if (resp.errCode == -2) {
        if (WeChatPayManager.getInstance().getType() ==
            WeChatPayManager.PayForType.order) {
          EventBus.getDefault().post(new WechatPayEvent(-1));
        } else if (WeChatPayManager.getInstance().getType()== WeChatPayManager.PayForType.orderVideo){
          EventBus.getDefault().post(new WechatPayVideoEvent(false));
          finish();
        }
        Toast toast = Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        finish();

      }
    }
  }

}
