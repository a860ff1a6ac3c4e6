/*
 * Activity for editing a comment text of at most 500 characters, kept in the app-private file
 * PingYu.txt. On create it loads that file into the edit box and takes a record id from the
 * "mingId" intent extra. Saving rewrites the file and, when an id was passed, also copies the text
 * into that record through main.m_openData, reading the record first and writing it back. Button
 * and edit-box text size comes from the shared preference "uisize".
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PingYu extends  Activity implements View.OnClickListener{
	private Button BtoSave=null;
	private Button BtoRet=null;
	private EditText EdtYu=null;
    // 当前选中的历史记录的位置，-1 表示没有对应的历史记录
    private int m_selId = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pingyu);
            // A missing extra yields -1, which means the save goes only to the file.
            m_selId=getIntent().getIntExtra("mingId", -1);
            BtoSave=(Button)findViewById(R.id.BtoSave);
            BtoRet=(Button)findViewById(R.id.BtoRet);
            BtoSave.setOnClickListener(this);
            BtoRet.setOnClickListener(this);
            
            EdtYu=(EditText)findViewById(R.id.EdtPingYu);
            try {
                    FileInputStream fis = openFileInput("PingYu.txt");
                    // One read of at most 1510 bytes holds 500 three-byte UTF-8 characters (1500
                    // bytes). Unused zero bytes become NUL characters, which trim() strips.
                    byte[] buffer = new byte[1510];
                    fis.read(buffer);
                    fis.close();
                    EdtYu.setText(new String(buffer).trim());
            } catch (FileNotFoundException e) {
                    e.printStackTrace();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            UiSetTextSize();
    }

    @Override
    public void onClick(View v) {
            FileOutputStream fos;
            TDataStruct tmpData=new TDataStruct();
            String stmp = "";
            boolean bSaved = false;
            // finish() does not return, but v cannot equal both buttons, so the save branch is
            // skipped.
            if (v == BtoRet) {
                    this.finish();
            }
            if (v == BtoSave) {
                    // 保存评语到文件
                    try {
                            // 先检查字数，再打开文件（打开文件会清空原有内容）
                            stmp = EdtYu.getText().toString().trim();
                            // The check runs before openFileOutput, so a rejected text leaves the
                            // old file untouched.
                            if (stmp.length() > 500) {
                                    Toast
                                                    .makeText(this, "评语字数过多，最多只允许有500个字", Toast.LENGTH_LONG)
                                                    .show();
                                    return;
                            }
                            fos = openFileOutput("PingYu.txt", MODE_PRIVATE);
                            try {
                                    fos.write(stmp.getBytes());
                                    fos.flush();
                            } finally {
                                    fos.close();
                            }
                            // Set only after the write and close both succeed; otherwise the
                            // failure toast is shown.
                            bSaved = true;
                    } catch (FileNotFoundException e) {
                            e.printStackTrace();
                    } catch (IOException e) {
                            e.printStackTrace();
                    }
                    if (m_selId==-1)
                    	Toast.makeText(this, bSaved ? "保存完成" : "评语保存失败！", Toast.LENGTH_SHORT).show();
                    else
                    {
                        // A false result is treated as the record having been deleted.
                        if (main.m_openData.ReadData(m_selId, tmpData))
                        {
                        	// 先重置保存评语的数组，然后把评语的字符复制进去
                        	for (int i=0;i<501;i++)
                        		tmpData.tagText[i]=0;
                        	stmp.getChars(0, stmp.length(), tmpData.tagText, 0);
                        	main.m_openData.EditData(m_selId, tmpData);
                        	Toast.makeText(this, "历史记录评语 保存完成", Toast.LENGTH_SHORT).show();
                        }
                        else 
                        	Toast.makeText(this, "这个卦例记录已经被删除，无法保存！", Toast.LENGTH_LONG).show();
                    }
            }
    }
    private void UiSetTextSize()
    {
    	int ui_size;
    	SharedPreferences shared=getSharedPreferences("oem_13shenshu", Activity.MODE_PRIVATE);
    	ui_size=shared.getInt("uisize", 5);
    	// setTextSize(float) uses sp units. The default 5 keeps the layout's own sizes.
    	if (ui_size!=5)// 如果不是默认的缺省大小，就进行设置：
    	{
	    	BtoSave.setTextSize(ui_size);
	    	BtoRet.setTextSize(ui_size);
	    	EdtYu.setTextSize(ui_size);
    	}
    }
}
