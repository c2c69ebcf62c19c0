/*
 * Serializable package configuration: identity and URLs, feature switches kept as ints,
 * anti-addiction settings, and nested sections for domains, notices, forced updates, sharing,
 * payment and one BaseMedia subtype per report media. Apart from AppShare's setWx_appid, no
 * setters exist here, so the shown code assigns these fields only through their initializers. The
 * getters return values as stored, except Domain's, which substitute BaseService defaults for
 * missing or empty values. Most nested sections are null until filled, while wechat_app and taptap
 * start as empty objects.
 */
package com.fenmevel.core.model;

import com.fenmevel.core.service.BaseService;

import java.io.Serializable;

@SuppressWarnings("unused")
public class PackageDetailBean implements Serializable {
    /**
     * Fixed stream ID: Java serialization rejects a stored instance whose class ID differs, so
     * changing this value breaks reading copies serialized earlier.
     */
    private static final long serialVersionUID = 5738056248099073078L;
    private int id, os, sort, chid, gameid, status, authtype;
    /**
     * These switches start at 1 except show_gift, which starts at 0; the initializers are the
     * values read when nothing overwrites the fields.
     */
    private int allow_simulate = 1, allow_acc_reg = 1, allow_acc_login = 1, show_cancel = 1, show_gift = 0;
    /**
     * Only sdk_gift_url has an initializer, the empty string; every other String here starts as
     * null, so callers must handle null.
     */
    private String name, url, pkgbnd, csturl, logurl, onlinetime, privacy, protocol, show_unbind, show_service,
            h5entry, fst_reg_type, sdk_gift_url = "";
    /**
     * anti_addiction starts at 0, anti_addiction_interval at 600, and show_voucher at the int
     * default of 0.
     */
    private int anti_addiction = 0, anti_addiction_interval = 600, show_voucher;

    /**
     * These sections stay null until assigned, so their getters can return null.
     */
    private Uc uc;
    private Baidu baidu;
    private Kuaishou ks;
    private Gdt gdt;
    private Jrtt jrtt;
    private Domain domain;
    private Share share;
    private Notice notice;
    private QZF qzf;
    private ForceUpdate force_update;
    private AppShare app_share;
    /**
     * Unlike the sections above, these start as empty objects, so getWechat_app and getTaptap
     * return a non-null object unless null is stored in the field.
     */
    private WeChatApp wechat_app = new WeChatApp();
    private Taptap taptap = new Taptap();


    public int getId() {
        return id;
    }

    public String getPkgbnd() {
        return pkgbnd;
    }

    public int getOs() {
        return os;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }


    public String getCsturl() {
        return csturl;
    }


    public int getGameid() {
        return gameid;
    }


    public String getLogurl() {
        return logurl;
    }


    public int getStatus() {
        return status;
    }


    public int getAuthtype() {
        return authtype;
    }


    public String getOnlinetime() {
        return onlinetime;
    }


    public String getH5entry() {
        return h5entry;
    }


    public String getPrivacy() {
        return privacy;
    }


    public String getProtocol() {
        return protocol;
    }

    public String getShow_unbind() {
        return show_unbind;
    }


    public String getShow_service() {
        return show_service;
    }


    public int getAllow_simulate() {
        return allow_simulate;
    }


    public String getFst_reg_type() {
        return fst_reg_type;
    }

    public int getAllow_acc_reg() {
        return allow_acc_reg;
    }


    public int getAllow_acc_login() {
        return allow_acc_login;
    }


    public int getShow_cancel() {
        return show_cancel;
    }


    public int getShow_voucher() {
        return show_voucher;
    }


    public int getShow_gift() {
        return show_gift;
    }


    public String getSdk_gift_url() {
        return sdk_gift_url;
    }

    public int getAnti_addiction() {
        return anti_addiction;
    }


    public int getAnti_addiction_interval() {
        return anti_addiction_interval;
    }


    public QZF getQzf() {
        return qzf;
    }


    public Share getShare() {
        return share;
    }

    public Domain getDomain() {
        return domain;
    }

    public Jrtt getJrtt() {
        return jrtt;
    }

    public Gdt getGdt() {
        return gdt;
    }

    /**
     * The getter name differs from its field, which is ks.
     */
    public Kuaishou getKuaishou() {
        return ks;
    }

    public Baidu getBaidu() {
        return baidu;
    }

    public Uc getUc() {
        return uc;
    }

    public Notice getNotice() {
        return notice;
    }

    public ForceUpdate getForce_update() {
        return force_update;
    }

    public int getChid() {
        return chid;
    }


    public WeChatApp getWechat_app() {
        return wechat_app;
    }

    public AppShare getApp_share() {
        return app_share;
    }

    public Taptap getTaptap() {
        return taptap;
    }

    /**
     * Non-static inner class: each instance holds a reference to its enclosing PackageDetailBean,
     * and serializing one also serializes that outer object.
     */
    public class WeChatApp implements Serializable {
        private String appid;
        private int status;

        public String getAppid() {
            return appid;
        }

        public int getStatus() {
            return status;
        }
    }

    public class AppShare implements Serializable {
        public String getWx_appid() {
            return wx_appid;
        }

        public void setWx_appid(String wx_appid) {
            this.wx_appid = wx_appid;
        }

        private String  wx_appid;
    }


    public class Domain implements Serializable {
        /**
         * All three values are read through getters that replace null or empty with the matching
         * BaseService constant.
         */
        private String pay, sdk, report;


        /**
         * Falls back to BaseService.PAY_DOMAIN when the configured value is missing or empty. The
         * sdk and report getters below follow the same rule with their own defaults.
         */
        public String getPay() {
            return pay == null || pay.isEmpty() ? BaseService.PAY_DOMAIN : pay;
        }


        public String getSdk() {
            return sdk == null || sdk.isEmpty() ? BaseService.SDK_DOMAIN : sdk;
        }


        public String getReport() {
            return report == null || report.isEmpty() ? BaseService.REPORT_DOMAIN : report;
        }
    }


    /**
     * Empty subclasses: each media section gets its own type while reusing every BaseMedia field
     * and accessor.
     */
    public class Jrtt extends BaseMedia {
    }

    public class Gdt extends BaseMedia {
    }

    public class Kuaishou extends BaseMedia {
    }

    public class Baidu extends BaseMedia {


    }

    public class Uc extends BaseMedia {


    }

    /**
     * Package-private, like QZF, so code outside this package cannot name the type that getShare
     * returns.
     */
    class Share implements Serializable {
        private String img, url, type;

        public String getImg() {
            return img;
        }


        public String getUrl() {
            return url;
        }


        public String getType() {
            return type;
        }
    }


    /**
     * The only static nested type here, so it can be created without a PackageDetailBean instance.
     */
    public static class Official extends BaseMedia {
    }


    class QZF implements Serializable {
        private String condition, pf;
        private int enable, pmid_1;


        public String getPf() {
            return pf;
        }


        public int getEnable() {
            return enable;
        }


        public int getPmid_1() {
            return pmid_1;
        }


        public String getCondition() {
            return condition;
        }
    }

    public class Notice implements Serializable {
        private String title, content, endtime, begintime, notice_weburl;
        private int enable, nologin;
        /**
         * Only show_type has a default, "native"; the other Notice fields start as null or 0.
         */
        private String show_type = "native";

        public String getTitle() {
            return title;
        }


        public int getEnable() {
            return enable;
        }


        public String getContent() {
            return content;
        }


        public String getEndtime() {
            return endtime;
        }


        public String getBegintime() {
            return begintime;
        }


        public int getNologin() {
            return nologin;
        }


        public String getNotice_weburl() {
            return notice_weburl;
        }

        public String getShow_type() {
            return show_type;
        }

    }

    public class ForceUpdate implements Serializable {
        private int status;
        private String insname, insurl, insdesc;


        public int getStatus() {
            return status;
        }


        public String getInsname() {
            return insname;
        }


        public String getInsurl() {
            return insurl;
        }


        public String getInsdesc() {
            return insdesc;
        }
    }

    public class Taptap implements Serializable {
        public int getStatus() {
            return status;
        }

        /**
         * The explicit 0 equals the int default; clientId and clientToken start as null.
         */
        private int status = 0;

        public String getClientId() {
            return clientId;
        }

        public String getClientToken() {
            return clientToken;
        }

        private String clientId;
        private String clientToken;
    }
}
