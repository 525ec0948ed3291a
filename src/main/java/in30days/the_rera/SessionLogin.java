/*
 * Keeps a login flag and profile strings in a private SharedPreferences store, through one editor
 * created in the constructor and reused by every write. set marks the user logged in and stores
 * name, email and photo together. check reads the flag and, if it is set, jumps to ActivityMain.
 * clear wipes every key, which logs the user out.
 */
package in30days.the_rera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SessionLogin {
    public static SessionLogin OBJ;

    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static final String PREF_NAME="RERA";
    private static final String IS_LOGIN="IsLoggedIn";

    public static final String KEY_NAME="name";
    public static final String KEY_EMAIL="email";
    public static final String KEY_PHOTO="photo";

    public SessionLogin(Context CON){
        this._context=CON;
        pref=_context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor=pref.edit();
    }

    //~ Opens the main screen and closes the current one when already logged in
    public void check(){
        // The context is cast to Activity when finishing, so check needs an Activity context.
        if(this.isLoggedIn()){
            Intent INT= new Intent(_context, ActivityMain.class);
            INT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            INT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            INT.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            _context.startActivity(INT);
            ((Activity)_context).finish();
        }
    }

    public void set(String NAME, String EMAIL, String PIC){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, NAME);
        editor.putString(KEY_EMAIL, EMAIL);
        editor.putString(KEY_PHOTO, PIC);
        // commit writes synchronously, so the values are saved before set returns.
        editor.commit();
    }

    public String get(String KEY){
        // Returns null for a key never stored, or one removed by clear or remove.
        return pref.getString(KEY, null);
    }

    public boolean isLoggedIn(){
        // False until set is called, and false again after clear.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void clear(){
        // Removes every entry in the store, including anything written with add, not only the
        // login keys.
        editor.clear();
        editor.commit();
    }

    public void add(String KEY, String VAL){
        editor.putString(KEY, VAL);
        editor.commit();
    }

    public void remove(String KEY){
        editor.remove(KEY);
        editor.commit();
    }
}
