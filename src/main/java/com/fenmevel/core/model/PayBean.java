/*
 * Serializable payment order record: order identity, amount and status fields on the outer object,
 * plus a ChannelData block with the parameters one payment channel needs. ChannelData is a flat
 * union of field names used by different channels. Several names appear in both snake_case and
 * camelCase as separate fields, so each caller reads only the getter that matches its channel's
 * naming. No setters exist here. The outer getters return fields as stored, and getChannel_data
 * substitutes an empty block when none is present.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class PayBean implements Serializable {

    /**
     * Fixed stream ID; changing it makes copies serialized earlier fail to load.
     */
    private static final long serialVersionUID = 4830935099751061666L;

    /**
     * money is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String uid, money, pkgbnd, ip, dtorid, referer;
    private String qzfUrl, versioncode;
    /**
     * instime and updtime are plain longs that default to 0; their unit is not fixed here.
     */
    private long instime, updtime;
    /**
     * Separate from ChannelData's own out_trade_no; the two can hold different values.
     */
    private String out_trade_no;
    /**
     * pay_status reads 0 when nothing has set it.
     */
    private int id, pay_status;
    private ChannelData channel_data;


    public String getUid() {
        return uid;
    }


    public String getMoney() {
        return money;
    }


    public String getPkgbnd() {
        return pkgbnd;
    }


    public String getIp() {
        return ip;
    }


    public String getDtorid() {
        return dtorid;
    }


    public String getVersioncode() {
        return versioncode;
    }


    public long getInstime() {
        return instime;
    }


    public long getUpdtime() {
        return updtime;
    }


    public int getId() {
        return id;
    }


    public String getOut_trade_no() {
        return out_trade_no;
    }


    public String getQzfUrl() {
        return qzfUrl;
    }


    public int getPay_status() {
        return pay_status;
    }


    public String getReferer() {
        return referer;
    }

    public ChannelData getChannel_data() {
        // Never returns null. When channel_data is absent, each call builds a new, empty
        // ChannelData and does not store it, so all its getters return null or 0 and two calls
        // give different objects.
        return channel_data == null ? new ChannelData() : channel_data;
    }

    /**
     * Inner, not static: each instance keeps a reference to its PayBean, including the temporary
     * ones from getChannel_data, and serializes that PayBean along with itself.
     */
    public class ChannelData implements Serializable {
        /**
         * Paired spellings such as notify_url and notifyUrl, sign_type and signType, product_id
         * and productId, and product_name and productName are independent fields; filling one
         * leaves the other null.
         */
        private String notify_url, notifyUrl, merchNo, gameId, sdk_param, subject, cpOrderId, accountId, token, openId,
                areaId, areaName, roleId, roleName, roleLevel, vipGrade, productDescribe, timestamp, pay_type, data_timestamp,
                data_sign, product_des, buy_amount, product_body, product_per_price, product_subject, product_unit, attach,
                url_params, extends_info_data, cp_order_sign, cpOrderNumber, notify_id,
                professionId, professionName, vivoSignature, productName, productDesc, productId, appId,
                sign_type, product_name, product_id, sign;
        /**
         * money and out_trade_no repeat names from the outer PayBean but are separate fields;
         * callbackUrl and callback_url are also independent.
         */
        private String amount, signType, gameOrderNo, money, extension, callbackUrl, callback_url,
                snKey, game_money, user_info, game_role_name, game_role_id, game_price, game_orderid,
                game_level, game_guid, game_currency, game_area, game_access_version, out_trade_no;

        /**
         * Amounts appear both as ints here and as Strings such as amount and game_money, so the
         * type a caller gets depends on which field its channel fills; unset ints read 0.
         */
        private int orderAmount, total_price, number;
        private long create_time;

        public String getGameId() {
            return gameId;
        }

        public String getSnKey() {
            return snKey;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleLevel() {
            return roleLevel;
        }

        public String getVipGrade() {
            return vipGrade;
        }

        public String getProductDescribe() {
            return productDescribe;
        }

        public String getGameOrderNo() {
            return gameOrderNo;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }

        public String getExtension() {
            return extension;
        }

        public String getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getCallback_url() {
            return callback_url;
        }

        public String getProductId() {
            return productId;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getCpOrderId() {
            return cpOrderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getSignType() {
            return signType;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUrl_params() {
            return url_params;
        }

        public String getGame_money() {
            return game_money;
        }

        public String getMoney() {
            return money;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        /**
         * The getter name is camelCase, while the field is sdk_param.
         */
        public String getSdkParam() {
            return sdk_param;
        }

        public String getAttach() {
            return attach;
        }

        public String getAppId() {
            return appId;
        }

        public String getCpOrderNumber() {
            return cpOrderNumber;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        /**
         * Returns 0, not null, when unset, so a missing value cannot be told apart from zero.
         */
        public int getOrderAmount() {
            return orderAmount;
        }

        public String getVivoSignature() {
            return vivoSignature;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getBuy_amount() {
            return buy_amount;
        }

        public String getProduct_body() {
            return product_body;
        }

        public String getProduct_per_price() {
            return product_per_price;
        }

        public String getProduct_subject() {
            return product_subject;
        }

        public String getProduct_unit() {
            return product_unit;
        }

        /**
         * Follows the same rule as getOrderAmount: it returns 0 when unset.
         */
        public int getTotal_price() {
            return total_price;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getUser_info() {
            return user_info;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getNumber() {
            return number;
        }

        public String getProduct_name() {
            return product_name;
        }


        public String getData_timestamp() {
            return data_timestamp;
        }

        public String getProduct_des() {
            return product_des;
        }

        public String getCp_order_sign() {
            return cp_order_sign;
        }

        public String getMerchNo() {
            return merchNo;
        }

        public String getExtends_info_data() {
            return extends_info_data;
        }

        public String getGame_access_version() {
            return game_access_version;
        }

        public String getGame_area() {
            return game_area;
        }

        public String getGame_currency() {
            return game_currency;
        }

        public String getGame_guid() {
            return game_guid;
        }

        public String getGame_level() {
            return game_level;
        }

        public String getGame_orderid() {
            return game_orderid;
        }

        public String getGame_price() {
            return game_price;
        }

        public String getGame_role_id() {
            return game_role_id;
        }

        public String getGame_role_name() {
            return game_role_name;
        }

        public String getNotify_id() {
            return notify_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getData_sign() {
            return data_sign;
        }
    }
}
