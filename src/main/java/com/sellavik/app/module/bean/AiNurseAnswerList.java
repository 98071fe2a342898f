/*
 * Models one answer entry: a text content plus up to three attachments, an article, a ware and a
 * prescription. Each attachment is a static nested class that pairs its own content text with a
 * string id. Nothing here creates them, so any of the three may be null. The classes only carry
 * data, with no checks or conversions.
 */
package com.sellavik.app.module.bean;

public class AiNurseAnswerList {

    private String content;
    /**
     * No attachment field is defaulted, so each of these getters can return null and callers must
     * check before reading an id.
     */
    private ReleaseArticleBean releaseArticle;
    private WareBean ware;
    private PrescriptionBean prescription;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ReleaseArticleBean getReleaseArticle() {
        return releaseArticle;
    }

    public void setReleaseArticle(ReleaseArticleBean releaseArticle) {
        this.releaseArticle = releaseArticle;
    }

    public WareBean getWare() {
        return ware;
    }

    public void setWare(WareBean ware) {
        this.ware = ware;
    }

    public PrescriptionBean getPrescription() {
        return prescription;
    }

    public void setPrescription(PrescriptionBean prescription) {
        this.prescription = prescription;
    }

    /**
     * Prescription attachment: its display text and the string id of the prescription.
     */
    public static class PrescriptionBean {

        private String content;
        private String prescriptionId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
        }
    }

    /**
     * Article attachment: display text and the article's id, kept as a string like the other ids.
     */
    public static class ReleaseArticleBean {

        private String content;
        private String releaseArticleId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReleaseArticleId() {
            return releaseArticleId;
        }

        public void setReleaseArticleId(String releaseArticleId) {
            this.releaseArticleId = releaseArticleId;
        }
    }

    /**
     * Ware attachment: its id field is named warePrescriptionId, unlike the id fields of the other
     * two nested classes.
     */
    public static class WareBean {

        private String content;
        private String warePrescriptionId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWarePrescriptionId() {
            return warePrescriptionId;
        }

        public void setWarePrescriptionId(String warePrescriptionId) {
            this.warePrescriptionId = warePrescriptionId;
        }
    }
}
