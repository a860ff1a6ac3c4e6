/*
 * Shows one of two text pages for the current chart; spinner positions 0 and 1 are passed to
 * main.m_xuanKong.GetPanString. The starting page comes from the selItem extra, which defaults to
 * 0. The Show button switches pages. Close returns the last page shown, in selItem with result
 * main.Ret_AutoDec.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class ShowDecDlg extends Activity implements android.view.View.OnClickListener {
	/* UI construct */
	private Spinner SpnSel;
	private Button BtoShow, BtoClose;
	private TextView TxtShow;
	/**
	 * Page last shown; only the Show button changes it, so moving the spinner alone does not.
	 */
	private int m_selItem;/* pan */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdec);

		m_selItem = getIntent().getIntExtra("selItem", 0);

		/* UI Init */
		SpnSel = (Spinner) findViewById(R.id.SpnSelDec);
		BtoShow = (Button) findViewById(R.id.BtoDec);
		BtoClose = (Button) findViewById(R.id.BtoRetDec);
		TxtShow = (TextView) findViewById(R.id.TxtShowDec);

		BtoShow.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		/* Select kind of information */
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ad.add("课盘信息");
		ad.add("课盘分析");
		SpnSel.setAdapter(ad);
		SpnSel.setSelection(m_selItem);

		TxtShow.setText(main.m_xuanKong.GetPanString(m_selItem));

		// FontSize
		UiSetTextSize();

	}

	public void onClick(View v) {
		if (v == BtoClose) /* Close */
		{
			Intent iet = getIntent();
			iet.putExtra("selItem", m_selItem);
			// Only Close returns the current page with Ret_AutoDec; leaving by Back gives the default
			// cancelled result and no selItem.
			setResult(main.Ret_AutoDec, iet); /* 成功地返回 */
			finish();
		}
		if (v == BtoShow) /* Show selected information */
		{
			m_selItem = SpnSel.getSelectedItemPosition();
			TxtShow.setText(main.m_xuanKong.GetPanString(m_selItem));
		}
	}

	/**
	 * uisize 5 keeps the layout sizes; other values resize both buttons and the shown text.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
		int size = set.getInt("uisize", 5);
		if (size == 5) {

		} else {

			BtoShow.setTextSize(size);
			BtoClose.setTextSize(size);

			TxtShow.setTextSize(size);
		}
	}

}
