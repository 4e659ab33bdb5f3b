/*
 * Small stand-alone helpers: an email format check, a short toast for error text, and an MD5 hex
 * digest of a string.
 */
package com.calnevik.tuyap.utility;

import android.content.Context;
import android.widget.Toast;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

    public class CommonUtility {

        public  static boolean isValidEmail(String mail){

            // The whole pattern is optional, so an empty string also matches. Otherwise it needs a
            // local part, an @, one or more domain labels and a final suffix of 2 to 6 letters.
            String Constant_Email_Regex = "^([_a-zA-Z+0-9-]+(\\.[_a-zA-Z+0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,6}))?$";
            return mail.matches(Constant_Email_Regex);
        }

        public static void showError(Context ctx,String text){
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        }
        public  static String getmd5(String yourString){
            try {
                return new String(Hex.encodeHex(DigestUtils.md5(yourString)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }



    }
