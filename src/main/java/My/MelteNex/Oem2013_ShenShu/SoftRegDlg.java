/*
 * Activity where the user enters a registration number. The caller passes a boolean extra "reg".
 * When it is true, both fields show a fixed marker. Otherwise the serial field shows
 * main.m_chkSoft.Fsoftsn. The Ok button checks the code, hands it to the shared main.m_chkSoft
 * object for its three checks, and returns result 104 with an updated "reg" extra. Close, or Ok
 * when already registered, returns result 0.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

public class SoftRegDlg extends Activity implements View.OnClickListener{
	
    /**
     * Registered state: read from the intent's "reg" extra (false if absent) and set to true only
     * after a code passes all three checks.
     */
    private boolean m_bFlag;
	
	private Button BtoOk,BtoClose;
	private TextView TxtShow;
	private EditText EdtSer,EdtReg;

	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softreg);
		
		Intent it=getIntent();
		m_bFlag=it.getBooleanExtra("reg",false);
		
		BtoOk=(Button)findViewById(R.id.BtoRegOk);
		BtoClose=(Button)findViewById(R.id.BtoRegClose);
		EdtSer=(EditText)findViewById(R.id.EdtSerNum);
		EdtReg=(EditText)findViewById(R.id.EdtRegNum);
		
		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		
		if(m_bFlag){
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}
		else{
    		EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}
		
		TxtShow=(TextView)findViewById(R.id.TxtShowReg);
		
		ShowText(R.raw.softreg);
		UiSetTextSize();
	}
	
	   private void ShowText(int iVal){
    	String stmp;
    	
    	try{
     		// Loads the text the same way as the help dialog: one read into a zero-filled buffer
     		// with 10 spare bytes, then carriage returns are stripped.
     		InputStream in = getResources().openRawResource(iVal);
     		
     		int i=in.available();

     		byte buf[]=new byte[i+10];
     		
     		for(i=buf.length-1;i>=0;i--) buf[i]=0;

     		in.read(buf);

     		stmp=new String(buf);
     		stmp=stmp.replace("\r","");

     		TxtShow.setText(stmp);
    	}
    	catch (Exception e){
    		TxtShow.setText("文件丢失，无法读取！");
    	}
    }

	@Override
	public void onClick(View v){
    	String stmp;
    	int i;
    	
		if(v==BtoClose){
    		// Result 0 carries no data, so the caller sees no change in registration.
    		setResult(0);
    		finish();
   		}
		if(v==BtoOk){
    		if(m_bFlag){
        		setResult(0);
        		finish();
    		}
    		else{
    		stmp=EdtReg.getText().toString().trim();
    		// The trimmed input must be exactly 15 characters. For example, " 123456789012345 "
    		// passes this test, while "12345" gets a toast and the dialog stays open.
    		if(stmp.length()==15){
    			for(i=0;i<15;i++){
    				// Only the characters '0' to '9' are accepted. The first other character shows
    				// a toast and returns without closing.
    				if((stmp.charAt(i)<'0')||(stmp.charAt(i)>'9')){
    	    			Toast.makeText(this,"请输入数字。",Toast.LENGTH_LONG).show();
    					return;
    				}
    			}
    			// The code is stored on the shared object before the checks, which are called
    			// without arguments. The && chain runs ChkNumB only if ChkNumA passes, and ChkNumC
    			// only if both pass.
    			main.m_chkSoft.Fregcode=stmp;
    			if(main.m_chkSoft.ChkNumA()&&main.m_chkSoft.ChkNumB()&&main.m_chkSoft.ChkNumC()){
    				main.m_chkSoft.WriteRegCode(stmp);
    				m_bFlag=true;
    			}
    			
    			// The incoming Intent is reused as result data. Result 104 is returned even when
    			// the checks fail, so the caller reads the outcome from the "reg" extra, which
    			// stays false in that case.
    			Intent iet=getIntent();
    			iet.putExtra("reg",m_bFlag);
    			setResult(104,iet);
    			finish();
    		}
    		else{
    			Toast.makeText(this,"请输入注册号。",Toast.LENGTH_LONG).show();
    		}
    		}
   		}
    }
    
    private void UiSetTextSize()
    {
        // Same stored size rule as the help dialog. Any value other than 5 is applied to both
        // labels, the text, both buttons and both edit fields.
        int size=getSharedPreferences("oem_13shenshu",MODE_PRIVATE).getInt("uisize",5);
        if(size!=5) {
        	TextView t1 = (TextView)findViewById(R.id.TextViewXiLieHao);
        	TextView t2 = (TextView)findViewById(R.id.TextViewZhuCeHao);
        	
        	t1.setTextSize(size);
        	t2.setTextSize(size);
        	TxtShow.setTextSize(size);
        	BtoOk.setTextSize(size);
        	BtoClose.setTextSize(size);
        	EdtSer.setTextSize(size);
        	EdtReg.setTextSize(size);
        }
    }

}
