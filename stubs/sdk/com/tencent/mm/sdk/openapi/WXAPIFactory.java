// Stand-in for the WeChat SDK (billing): there is no WeChat here, so a payment comes back unpaid, as
// when the user cancels it in WeChat. How the answer travels, as with the real WeChat app:
// sendReq(PayReq) (after registerApp, with all the request's fields set) starts the app's own
// activity <package>.wxapi.WXPayEntryActivity with an Intent holding the result in the extras
// "_wxapi_command_type" (int, ConstantsAPI.COMMAND_PAY_BY_WX), "_wxapi_baseresp_errcode" (int,
// BaseResp.ErrCode.ERR_USER_CANCEL), "_wxapi_baseresp_errstr", "_wxapi_baseresp_transaction",
// "_wxapi_payresp_prepayid" and "_wxapi_payresp_extdata"; that activity calls
// handleIntent(getIntent(), this), which hands a PayResp to its onResp and answers true (false for
// an Intent without a result). Nothing in the app can make it paid; a test may start that activity
// with errcode 0 itself.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type", CODE = "_wxapi_baseresp_errcode",
            STR = "_wxapi_baseresp_errstr", TRANSACTION = "_wxapi_baseresp_transaction",
            PREPAY = "_wxapi_payresp_prepayid", EXT = "_wxapi_payresp_extdata";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !(req instanceof PayReq) || !req.checkArgs()) return false;
                PayReq pay = (PayReq) req;
                String pkg = context.getPackageName();
                Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(STR, "")
                        .putExtra(TRANSACTION, pay.transaction)
                        .putExtra(PREPAY, pay.prepayId)
                        .putExtra(EXT, pay.extData);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(STR);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                resp.prepayId = intent.getStringExtra(PREPAY);
                resp.extData = intent.getStringExtra(EXT);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
