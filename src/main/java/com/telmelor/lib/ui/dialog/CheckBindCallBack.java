/*
 * Decides what follows EmailBindDialog.queryBindStatus. Only a reply whose code is 203 and which
 * carries a "result" object goes further; any other outcome, including unparsable JSON, just
 * closes the loading spinner, and onFailure also shows its message. From there, the "bind" flag
 * and whether UserSession holds any phone, account, email or thirdParty choose the path. If all
 * four are empty, the user must confirm in a BindConfirmDialog first: ConfirmBindListener handles
 * bind 0 and ConfirmRebindListener handles other values. If any of them is set, checkEmailBound
 * runs at once.
 */
package com.telmelor.lib.ui.dialog;

import android.widget.Toast;

import com.telmelor.lib.callback.CallBack;
import com.telmelor.lib.config.UserSession;
import com.telmelor.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CheckBindCallBack implements CallBack {
    final EmailBindDialog dialog;
    final String email;
    /**
     * The verification code the user typed.
     */
    final String verifyCode;

    CheckBindCallBack(EmailBindDialog dialog,String email,String verifyCode) {
        this.dialog = dialog;
        this.email = email;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onFailure(int code, String msg) {
        if(dialog.loadingDialog!=null){
            dialog.loadingDialog.cancel();
        }
        Toast.makeText(dialog.context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        Logger.d("==================================="+result);
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            if(code==203){
                JSONObject jsonObject = json.optJSONObject("result");
                if(jsonObject!=null&&!jsonObject.equals("")){
                    int bind = jsonObject.optInt("bind");
                    if(bind==0){
                        // All four session fields must be non-null, since equals is called on
                        // them. For example, all four "" leads to the confirmation dialog, while
                        // account "u1" sends the flow straight to checkEmailBound.
                        if(UserSession.phone.equals("")&&UserSession.account.equals("")&&UserSession.email.equals("")&&UserSession.thirdParty.equals("")){
                            // The spinner is closed before the confirmation appears. On the direct
                            // path it stays up for EmailBoundCallBack to close.
                            if(dialog.loadingDialog!=null){
                                dialog.loadingDialog.cancel();
                            }
                            BindConfirmDialog confirmDialog = new BindConfirmDialog(dialog.context,1,email);
                            confirmDialog.setListener(new ConfirmBindListener(this));
                            confirmDialog.show();
                        }else{
                            dialog.checkEmailBound(email,verifyCode);
                        }
                    }else{
                        if(UserSession.phone.equals("")&&UserSession.account.equals("")&&UserSession.email.equals("")&&UserSession.thirdParty.equals("")){
                            if(dialog.loadingDialog!=null){
                                dialog.loadingDialog.cancel();
                            }
                            // The already-bound case uses the no-argument confirmation
                            // constructor; the unbound case passes type 1 and the email.
                            BindConfirmDialog confirmDialog = new BindConfirmDialog(dialog.context);
                            confirmDialog.setListener(new ConfirmRebindListener(this));
                            confirmDialog.show();
                        }else{
                            dialog.checkEmailBound(email,verifyCode);
                        }
                    }
                }else{
                    if(dialog.loadingDialog!=null){
                        dialog.loadingDialog.cancel();
                    }
                }
            }else{
                if(dialog.loadingDialog!=null){
                    dialog.loadingDialog.cancel();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(dialog.loadingDialog!=null){
                dialog.loadingDialog.cancel();
            }
        }

    }

}
