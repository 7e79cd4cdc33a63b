/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package gsg.gpyh.excavatingmachinery.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class Md5 {
    public static String getMD5 (String val) throws NoSuchAlgorithmException {
        MessageDigest md5=MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII text is hashed in that
        // encoding.
        md5.update(val.getBytes());
        byte[] m=md5.digest();//加密
        return getString(m);
    }

    private  static  String  getString ( byte [] b){
        StringBuffer sb =  new  StringBuffer();
         // Each byte becomes two hex digits. For example, -1 is raised by 256 to 255 and written
         // "ff", and 5 gets a leading zero to become "05".
         for ( int  i = 0 ; i < b.length; i ++){
            int  a = b[i];
            if (a < 0 ) a+= 256 ;
             if (a < 16 ) sb.append("0" );
            sb.append(Integer.toHexString(a));
        }
         return  sb.toString();
    }
}
