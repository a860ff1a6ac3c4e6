/*
 * Shows a help text in a dialog-style screen and closes when its button is pressed. onCreate
 * inflates the layout, finds the close button and the text view, and registers the activity as the
 * button's click listener. It then calls ShowText with R.raw.help and UiSetTextSize. The views
 * must be found before those two calls, because both write into them.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

public class SoftHelpDlg extends Activity implements View.OnClickListener{
	
	private Button BtoClose;
	private TextView TxtHelp;

	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softhelp);
		
		BtoClose=(Button)findViewById(R.id.BtoHelpOk);
		TxtHelp=(TextView)findViewById(R.id.TxtHelp);
		
        BtoClose.setOnClickListener(this);
        
        ShowText(R.raw.help);
        UiSetTextSize();		
	}
	
	   private void ShowText(int iVal){
    	String stmp;
    	
    	// Reads the whole resource with one read call into a buffer sized from available() plus 10
    	// spare bytes. The spare bytes stay zero and are decoded with the text by new String. The
    	// try-with-resources closes the stream on both paths.
    	try (InputStream in = getResources().openRawResource(iVal)) {
     		
     		int i=in.available();

     		byte buf[]=new byte[i+10];
     		
     		for(i=buf.length-1;i>=0;i--) buf[i]=0;

     		in.read(buf);

     		stmp=new String(buf);
     		// Removing every carriage return turns CRLF line ends into plain newlines for the
     		// TextView.
     		stmp=stmp.replace("\r","");

     		TxtHelp.setText(stmp);
    	}
    	catch (Exception e){
    		TxtHelp.setText("文件丢失，无法读取！");
    	}
    }

	@Override
	public void onClick(View v){
		if(v==BtoClose) finish();
	}
    private void UiSetTextSize()
    {
        // The size comes from the "oem_13shenshu" preferences under "uisize", defaulting to 5. A
        // value of 5 keeps the layout's own sizes. Any other value, for example 8, is applied to
        // both labels, the button and the help text.
        int size=getSharedPreferences("oem_13shenshu",MODE_PRIVATE).getInt("uisize",5);
        if(size!=5) {
        	TextView t0 = (TextView)findViewById(R.id.TextViewShow0);
        	TextView t4 = (TextView)findViewById(R.id.TextViewShow4);
        	
        	t0.setTextSize(size);
        	t4.setTextSize(size);
        	BtoClose.setTextSize(size);
        	TxtHelp.setTextSize(size);
        }
    }

}
