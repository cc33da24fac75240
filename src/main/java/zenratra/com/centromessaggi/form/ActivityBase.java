/*
 * Carries the state of a file-selection flow from screen to screen as string extras. onCreate
 * copies the parent directory, file, save flag, property bag, file type and filter from the
 * launching Intent into protected fields. openActivity writes every one of those values back into
 * the next Intent, so each screen passes on what it received. The overloads differ only in the
 * directory and file they send. openDir changes the file type and save flag first, then opens
 * SelezioneFileActivity. Values missing from the Intent become empty strings, so the string fields
 * never start as null.
 */
package zenratra.com.centromessaggi.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import zenratra.com.centromessaggi.util.DialogForm;

public class ActivityBase extends Activity {
    static final String KEY_PARENT_DIR = "parent_dir";
    static final String KEY_FILE = "file";
    static final String KEY_SAVE = "save";
    static final String KEY_BAG = "bag";
    static final String KEY_TYPE = "filetype";
    static final String KEY_FILTER = "filter";
    protected String ParentDir="";
    protected String Selected="";
    protected boolean SaveDialog=false;
    protected String FileSelected="";
    protected String BagProperties="";
    protected String Filter="";
    protected int FileType=0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Selected="";
        ParentDir=getParentDir(this);
        FileSelected=getFileSelected(this);
        SaveDialog=getSaveDialog(this);
        BagProperties=getInfo(this,KEY_BAG);
        String tp=getInfo(this,KEY_TYPE);
        // An empty type skips parsing and leaves FileType at 0; text that is not a number shows an
        // error dialog and also leaves it at 0.
        if (tp.length()>0) {
        	try {
				FileType=Integer.parseInt(tp);
			} catch (Exception e) {
		         DialogForm.ShowError(this, e);
			}
        }
        Filter=getInfo(this,KEY_FILTER);
	}

    protected boolean getSaveDialog(Activity ctx) {
        String flag=getInfo(ctx,KEY_SAVE);
        // Only the exact text "1" counts as true, and a missing key reads as "" and gives false.
        return flag.equals("1");
    }
	
    protected String getParentDir(Activity ctx) {
    	return getInfo(ctx,KEY_PARENT_DIR);
    }

    protected String getFileSelected(Activity ctx) {
        return getInfo(ctx,KEY_FILE);
    }

    /**
     * Returns "" instead of null when the Intent, its extras or the key is missing, so callers can
     * call length or equals without checks.
     */
    protected String getInfo(Activity ctx, String key){
        String ret="";
        Intent msg=ctx.getIntent();
        if (msg !=null) {
            Bundle info=msg.getExtras();
            if (info !=null) {
               String value=info.getString(key);
               if (value !=null)
                  ret=value;
            }
        }
        return ret;
    }
	
    private void openActivity(Activity ctx, String dir,String file,Class<?> cls) {
        Intent msg = new Intent(this, cls);
        msg.putExtra(KEY_PARENT_DIR, dir);
        msg.putExtra(KEY_FILE, file);
        // The flag and the file type are sent as text because getInfo reads every key with
        // getString.
        msg.putExtra(KEY_SAVE, (SaveDialog ? "1" : "0"));
        msg.putExtra(KEY_BAG, BagProperties);
        msg.putExtra(KEY_TYPE, String.valueOf(FileType));
        msg.putExtra(KEY_FILTER, Filter);
        startActivity(msg);
    }
	
    protected void openActivity(Activity ctx, Class<?> cls,String file ){
    	openActivity(ctx, ParentDir, file,cls);
    }
	
    protected void openActivity(Activity ctx, Class<?> cls){
    	openActivity(ctx, ParentDir, "",cls);
    }
	
    protected void openDir(Activity ctx, String dir) {
        openActivity(ctx, dir, "",SelezioneFileActivity.class);
    }

    protected void openDir(Activity ctx, String dir,boolean save,int type) {
        // Sets the fields before forwarding because openActivity reads them into the new Intent.
        FileType=type;
        SaveDialog=save;
        openDir(ctx,dir);
    }	
	
	
}
