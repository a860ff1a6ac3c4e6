/*
 * Lets the user pick one of six radio options and keeps the choice in the shared main.m_sIn.ri
 * object, whose iSelInd sets the initial radio state and receives the result. OK writes the index
 * and returns SearchKeDlg.SearchJiKe_Ret_Ok with the received intent, and Cancel just finishes.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class SearchItemDlg extends Activity implements View.OnClickListener
{
	private int m_sel;
	private TBasicSearch m_data;
	private RadioButton rdo,rdoSel[] = new RadioButton[6];
	private Button btoOk,btoCancel;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchitem);
		m_sel = getIntent().getIntExtra("selIndex", 0);
		// m_data is the shared object itself, so the caller reads the new iSelInd from
		// main.m_sIn.ri.
		m_data= main.m_sIn.ri;

		for (int i = 0; i < 6; i++)
		{
			// Maps loop index i to radio rdoCond{i}, so rdoSel[i] stands for option i and only the
			// one equal to iSelInd, if any, starts checked.
			switch(i)
			{
			case 0:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond0);
				break;
			case 1:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond1);
				break;
			case 2:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond2);
				break;
			case 3:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond3);
				break;
			case 4:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond4);
				break;
			case 5:
				rdo=(RadioButton)this.findViewById(R.id.rdoCond5);
				break;
			}
			rdoSel[i]=rdo;
			rdoSel[i].setChecked(m_data.iSelInd==i);
		}

		btoOk=(Button)this.findViewById(R.id.btoItemOk);
		btoCancel=(Button)this.findViewById(R.id.btoItemCancel);
		btoOk.setOnClickListener(this);
		btoCancel.setOnClickListener(this);

		UiSetTextSize();
	}
	public void onClick(View v)
	{
		if(v==btoCancel)
		{
			finish();
		}
		if(v==btoOk)
		{
			// Disabled so a second tap before finish takes effect cannot run this block again.
			btoOk.setEnabled(false);
			for(int i=0;i<6;i++)
			{
				// If no radio is checked, the loop leaves iSelInd unchanged.
				if(rdoSel[i].isChecked())
				{
			       m_data.iSelInd=(byte) i;
			       break;
				}
			}
		    // SearchJiKe_Ret_Ok marks confirmation. Cancel sets no result, so the caller gets
		    // RESULT_CANCELED.
		    setResult(SearchKeDlg.SearchJiKe_Ret_Ok, getIntent());
	        finish();
	        return ;
		}
	}
	private void UiSetTextSize(){
    	int StSize=5;
    	SharedPreferences sSet=this.getSharedPreferences(
    			"oem_13shenshu",
                   MODE_PRIVATE);
    	StSize= sSet.getInt("uisize", 5);
    	// Only a stored size other than the default 5 resizes the six radios and both buttons.
    	if(StSize!=5)
    	{
    		for (int i = 0; i < 6; i++)
			{
    		     rdoSel[i].setTextSize(StSize);	
			}
    		btoOk.setTextSize(StSize);
            btoCancel.setTextSize(StSize);
    	}else
    	{
    		return ;
    	}
    }

}
