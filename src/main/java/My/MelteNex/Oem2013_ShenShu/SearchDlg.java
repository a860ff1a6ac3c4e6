/*
 * Shows the record search form: onCreate fills the spinners and fields from the TSearchData and
 * class index passed in the intent, and the Search button reads them back through GetInputSearch
 * into that same TSearchData before main.m_openData.SearchData fills m_id with matching ids. A bad
 * year range or an empty result only shows a toast and keeps the form open, while a search with
 * matches returns the criteria, class position and ids to the caller. Close returns
 * RESULT_CANCELED, and the All button clears only the widgets, leaving m_search unchanged until
 * the next search.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user edit the search criteria in TSearchData. On a successful search it returns result
 * code DataRecordDlg.Search_Ret with the criteria, the class position and the found ids.
 */
public class SearchDlg extends Activity implements View.OnClickListener
{ 
	private Button BtoAll,BtoSearch,BtoClose;
	private EditText EdtStart, EdtEnd, EdtName;
	private CheckBox ChkClass, ChkName;
	private Spinner SpnSex, SpnSheng, SpnClass;
	private int m_iClass;
	/**
	 * SearchData fills this from index 0, followed by a -2 marker; its fixed 501 entries bound how
	 * many ids plus marker fit.
	 */
	private int m_id[] = new int[501];
	/**
	 * Replaced in onCreate by the TSearchData extra; GetInputSearch writes the form back into this
	 * same object before each search.
	 */
	private TSearchData m_search = new TSearchData();

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// get input data
		m_iClass = 0;
		// The caller must put both extras in the intent; without TSearchData, m_search is null and
		// the reads below throw.
		m_search = (TSearchData) getIntent().getSerializableExtra("TSearchData");
		m_iClass = getIntent().getExtras().getInt("classInd");

		BtoAll = (Button) findViewById(R.id.BtoAll);
		BtoSearch = (Button) findViewById(R.id.BtoSearchData);
		BtoClose = (Button) findViewById(R.id.BtoClose);
		BtoAll.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoClose.setOnClickListener(this);

		SpnSex=(Spinner) findViewById(R.id.SpnSex);
		SpnSheng = (Spinner) findViewById(R.id.SpnShengFen);
		SpnClass = (Spinner) findViewById(R.id.SpnClassBie);
		EdtStart = (EditText) findViewById(R.id.EdtStartY);
		EdtEnd = (EditText) findViewById(R.id.EdtEndY);
		EdtName = (EditText) findViewById(R.id.EdtNameS);
		ChkClass = (CheckBox) findViewById(R.id.ChkClass);
		ChkName = (CheckBox) findViewById(R.id.ChkName);

		ArrayAdapter<String> adClass = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Position 0 is the "not used" entry in all three spinners, and GetInputSearch treats
		// position 0 as no criterion.
		adClass.add("不用此项");
		adClass.add("催财");
		adClass.add("催官");
		adClass.add("催婚");
		adClass.add("催丁");
		adClass.add("阳宅");
		adClass.add("阴宅");
		adClass.add("临时保存");
		SpnClass.setAdapter(adClass);

		ArrayAdapter<String> adSex = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adSex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adSex.add("不用此项");
		adSex.add("男");
		adSex.add("女");
		SpnSex.setAdapter(adSex);

		ArrayAdapter<String> adSheng = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		adSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adSheng.add("不用此项");
		int i;
		// The 35 entries of Global.DiName follow the not-used entry, so spinner position p stands
		// for DiName[p-1].
		for(i=0;i<35;i++)
		{
			adSheng.add(Global.DiName[i]);
		}
		SpnSheng.setAdapter(adSheng);
		//=======================================================
		if(m_search.Bsex)
		{
			if(m_search.sex)
			{
				i=1;				
			}else
			{
				i=2;	
			}
		}else
		{
			i=0;
		}
		SpnSex.setSelection(i);
		// A sheng of -1 means no province and lands on position 0; for example sheng 2 selects
		// position 3.
		SpnSheng.setSelection(m_search.sheng+1);
		if (m_search.Bdate)
		{
			// years up to 0 are shown shifted down by one
			int y=m_search.y1;
			if(y<=0) y=y-1;
			String stmp = String.format("%d",y);
			EdtStart.setText(stmp);
			y=m_search.y2;
			if(y<=0) y=y-1;
			stmp = String.format("%d",y);
			EdtEnd.setText(stmp);
		} else
		{
			EdtStart.setText("");
			EdtEnd.setText("");
		}
		// Iname 0 means no name criterion; 1 and 2 mean a name with ChkName off or on, matching
		// the bytes GetInputSearch stores.
		if (m_search.Iname == 0)
		{ 
			EdtName.setText("");
		} else
		{
			ChkName.setChecked(m_search.Iname == 1 ? false : true);
			EdtName.setText(String.valueOf(m_search.name).trim());
		}
		if (m_search.Icname == 0)
		{ 
			// The class spinner is restored from classInd, not from cname, in both branches; only
			// the checkbox depends on Icname.
			SpnClass.setSelection(m_iClass);
		} else
		{
			ChkClass.setChecked(m_search.Icname == 1 ? false : true);
			SpnClass.setSelection(m_iClass);
		}
      		
	   UiSetTextSize();
	}

	public void onClick(View v)
	{
		if (v == BtoClose)
		{
			// Returns the received intent with its incoming extras, so the caller gets
			// RESULT_CANCELED and its own data back.
			setResult(RESULT_CANCELED, getIntent());
			finish();
		}
		if (v == BtoAll)
		{
			// With every field empty, a later search makes GetInputSearch clear all criteria, so
			// all records match.
			SpnSex.setSelection(0);
			SpnSheng.setSelection(0);
			EdtStart.setText("");
			EdtEnd.setText("");
			SpnClass.setSelection(0);
			ChkClass.setChecked(false);
			EdtName.setText("");
			ChkName.setChecked(false);
			Toast.makeText(this, "清空所有查找条件后，可以查找所有案例！", Toast.LENGTH_LONG)
					.show();
		}
		if (v == BtoSearch)
		{
			// /////////////////////////////////////////////////////////////////////////
			if (main.m_openData.GetRecordCount() == 0)
			{
				Toast.makeText(this, "没有记录，无从查找。", Toast.LENGTH_LONG).show();
			} else
			{
			   // False means a toast about the years was already shown, so the form stays open for
			   // correction.
			   if (GetInputSearch())
			    {
				   int count;					
				   count=main.m_openData.SearchData(m_search, m_id);
				   // end marker after the found ids
				   m_id[count] = -2;
				   if (count == 0)
				   {
				     Toast.makeText(this, "没有找到符合条件的案例。", Toast.LENGTH_LONG).show();
				   } else
				   {
					   String str1 = String.format("共找到%d条记录！", count);
					   Toast.makeText(this, str1, Toast.LENGTH_LONG).show();	
					   // The criteria and class position go back with the ids so the caller can
					   // reopen this form with the same values.
					   Intent iet = getIntent();
					   Bundle bud = new Bundle();
					   bud.putSerializable("TSearchData", m_search);
					   bud.putInt("classInd", m_iClass);
					   bud.putIntArray("getId",m_id);
					   iet.putExtras(bud);
				       setResult(DataRecordDlg.Search_Ret, iet);
				       finish();
				    }
		        }
			}
	    }
	}
	
	/**
	 * On an invalid year range this returns false after sheng and sex were already written to
	 * m_search, leaving name, class and Ievent untouched.
	 */
	private boolean GetInputSearch()
	{
		String stmp;

		if (SpnSheng.getSelectedItemPosition() == 0)
		{
			m_search.sheng = -1;
		} else
		{
			m_search.sheng = (short) (SpnSheng.getSelectedItemPosition() - 1);
		}

		if (SpnSex.getSelectedItemPosition() == 0)
		{
			m_search.Bsex = false;
		} else
		{
			m_search.Bsex = true;
			m_search.sex = (SpnSex.getSelectedItemPosition() == 1);
		}

		// A date range is used only when both year fields are non-empty; one empty field disables
		// it without an error.
		if (EdtStart.getText().toString().trim().length() == 0
				|| EdtEnd.getText().toString().trim().length() == 0)
		{
			m_search.Bdate = false;
		} else
		{
			m_search.Bdate = true;
			short y1, y2;
			try {
				y1 = (short) Integer.parseInt(EdtStart.getText().toString().trim(), 10);
				y2 = (short) Integer.parseInt(EdtEnd.getText().toString().trim(), 10);
			} catch (NumberFormatException e) {
				y1 = y2 = 0; // no number: out of range
			}
			// Both years must lie in 1800..2100 inclusive; for example 1990 to 1985 passes here
			// but fails the order check below.
			if (y1 < 1800 || y1 > 2100 || y2 < 1800 || y2 > 2100)
			{
				Toast.makeText(this,"年份必须在1800到2100年之间", Toast.LENGTH_LONG).show();
				return false;
			} else
			{
				if (y1 > y2)
				{
					Toast.makeText(this, "结束年必须大于或等于起始年",Toast.LENGTH_LONG).show();
					return false;
				} else
				{
					if(y1<0) y1=(short) (y1+1);
					if(y2<0) y2=(short) (y2+1);
					m_search.y1 = y1;
					m_search.y2 = y2;
				}
			}
		}

		stmp = EdtName.getText().toString().trim();
		if (stmp.length() != 0)
		{
			// Byte 2 marks the checkbox ticked and 1 unticked; six chars are zeroed first so a
			// shorter name does not keep the tail of an earlier one.
			m_search.Iname = (byte) (ChkName.isChecked() ? 2 : 1);
			for (int i = 0; i < 6; i++)
			{
				m_search.name[i] = 0;
			}
			 stmp.getChars(0, stmp.length(), m_search.name, 0);
		} else
		{
			m_search.Iname = 0;
		}

		if (SpnClass.getSelectedItemPosition() != 0)
		{
			String stmp1 = (String) SpnClass.getItemAtPosition(SpnClass.getSelectedItemPosition());
			m_search.Icname = (byte) (ChkClass.isChecked() ? 2 : 1);
			// Seven chars are zeroed for the same reason before the selected class label text is
			// copied into cname.
			for (int i = 0; i < 7; i++)
			{
				m_search.cname[i] = 0;
			}
			
			 stmp1.getChars(0, stmp1.length(), m_search.cname, 0);
		} else
		{
			m_search.Icname = 0;
		}
		// Set even for position 0, so the classInd returned to the caller always matches the
		// spinner.
		m_iClass = SpnClass.getSelectedItemPosition();
		m_search.Ievent = 0;
		return true;
	}
	/**
	 * Reads "uisize" with default 5; only a value other than 5 overrides the layout sizes of
	 * labels, edit fields, checkboxes and buttons, while the spinners keep theirs.
	 */
	private void UiSetTextSize(){
	    	int StSize=5;
	    	SharedPreferences sSet=this.getSharedPreferences(
	    			"oem_13shenshu",
	                   MODE_PRIVATE);
	    	StSize = sSet.getInt("uisize", 5);
	    	if(StSize!=5)
	    	{
	    		
  TextView tSex=(TextView)this.findViewById(R.id.TextViewSex);
  TextView tSheng=(TextView)this.findViewById(R.id.TextViewSheng);
  TextView tStartY=(TextView)this.findViewById(R.id.TextViewStartY);
  TextView tToY=(TextView)this.findViewById(R.id.TextViewToY);
  TextView tClass=(TextView)this.findViewById(R.id.TextViewClass2);
  TextView tName=(TextView)this.findViewById(R.id.TextViewName2);
  
  tSex.setTextSize(StSize);
  tSheng.setTextSize(StSize);
  tStartY.setTextSize(StSize);
  tToY.setTextSize(StSize);
  tClass.setTextSize(StSize);
  tName.setTextSize(StSize);
  
  EdtStart.setTextSize(StSize);
  EdtEnd.setTextSize(StSize);
  EdtName.setTextSize(StSize);
  ChkClass.setTextSize(StSize);
  ChkName.setTextSize(StSize);
  
  BtoAll.setTextSize(StSize);
  BtoSearch.setTextSize(StSize);
  BtoClose.setTextSize(StSize);
              
	    	}else
	    	{
	    		return ;
	    	}
	    }

}
