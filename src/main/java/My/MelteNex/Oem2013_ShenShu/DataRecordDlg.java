/*
 * Shows the readable records of main.m_openData in a single-choice list and acts on the chosen
 * one: hands its id back to the caller to cast, deletes it, clears the whole store, or opens
 * SearchDlg to narrow the list. m_ids maps list positions to record ids, and every action reads
 * the id through it. ShowList rebuilds the adapter and m_ids together and drops the selection. A
 * search result replaces the full scan with an id array that ends in -2, and that filter stays in
 * place until the dialog closes.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 课例：列出 main.m_openData 中未删除的记录，可排盘、删除、全部删除和查找。
 */
public class DataRecordDlg extends Activity implements View.OnClickListener {
	/**
	 * Request code for SearchDlg. onActivityResult compares the result code against it, because
	 * SearchDlg reports a find with this same value.
	 */
	static final int Search_Ret = 1000;
	private Button BtoDelAll, BtoDel, BtoPaiData, BtoSearch, BtoRet;
	private ListView m_list;
	private ArrayList<Integer> m_ids = new ArrayList<Integer>();
	private int[] m_findId = null; // 查找的结果，-2 结尾；null 为全部
	/**
	 * List position of the chosen row, or -1 for none; ShowList resets it so an old position never
	 * indexes a rebuilt list.
	 */
	private int m_sel = -1;
	private TSearchData m_search = new TSearchData();
	/**
	 * Class index sent to SearchDlg and taken back from its result, so the next search opens on
	 * the last choice.
	 */
	private int m_iClass = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datarecord);
		BtoDelAll = (Button) findViewById(R.id.BtoDelAll);
		BtoDel = (Button) findViewById(R.id.BtoDel);
		BtoPaiData = (Button) findViewById(R.id.BtoPaiData);
		BtoSearch = (Button) findViewById(R.id.BtoSearch);
		BtoRet = (Button) findViewById(R.id.BtoRet);
		BtoDelAll.setOnClickListener(this);
		BtoDel.setOnClickListener(this);
		BtoPaiData.setOnClickListener(this);
		BtoSearch.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		m_list = (ListView) findViewById(R.id.list);
		m_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				m_sel = pos;
			}
		});
		m_search.ZeroData();
		m_search.sheng = -1; // 不用此项: every province until one is chosen
		ShowList();
	}

	private void ShowList() {
		TDataStruct data = new TDataStruct();
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
		m_ids.clear();
		m_sel = -1;
		int total = main.m_openData.GetRecordCount();
		// BatchRead_Start and BatchRead_End bracket the loop, and every read between them goes
		// through BatchReadData.
		main.m_openData.BatchRead_Start();
		// With no search result, ids 0 to total-1 are walked; otherwise m_findId is walked up to
		// its -2 end and total is ignored. For {3, 7, -2} only ids 3 and 7 are read.
		for (int i = 0; m_findId == null ? i < total : m_findId[i] != -2; i++) {
			int id = m_findId == null ? i : m_findId[i];
			// Rejected ids are skipped, so a list position and a record id can differ; m_ids keeps
			// the mapping for the buttons.
			if (!main.m_openData.BatchReadData(id, data))
				continue;
			m_ids.add(id);
			// Row text is the name, the class name, the date as year-month-day hour:minute with
			// two-digit minutes, then the place name, each char array trimmed.
			ad.add(String.format("%s  %s  %d-%d-%d %d:%02d  %s", String.valueOf(data.name).trim(),
					String.valueOf(data.className).trim(), data.date[0], data.date[1], data.date[2], data.date[3],
					data.date[4], String.valueOf(data.diname).trim()));
		}
		main.m_openData.BatchRead_End();
		m_list.setAdapter(ad);
	}

	public void onClick(View v) {
		if (v == BtoRet) {
			finish();
			return;
		}
		if (v == BtoDelAll) {
			main.m_openData.DelAllFile();
			// Ret_ClearFile tells the caller the store was emptied; the tests show main finishing
			// on it.
			setResult(main.Ret_ClearFile, getIntent());
			finish();
			return;
		}
		if (v == BtoSearch) {
			Intent iet = new Intent(this, SearchDlg.class);
			iet.putExtra("TSearchData", m_search);
			iet.putExtra("classInd", m_iClass);
			startActivityForResult(iet, Search_Ret);
			return;
		}
		// Every button other than return, delete-all and search needs a selected row.
		if (m_sel < 0 || m_sel >= m_ids.size()) {
			Toast.makeText(this, "请先选择一条课例！", Toast.LENGTH_SHORT).show();
			return;
		}
		// There is no return after finish here; the delete test below compares against a different
		// view, so it does not also run.
		if (v == BtoPaiData) {
			Intent iet = getIntent();
			iet.putExtra("selId", (int) m_ids.get(m_sel));
			setResult(main.Ret_PaiData, iet);
			finish();
		}
		if (v == BtoDel) {
			// Deleting rebuilds the list with any search filter still applied and clears the
			// selection.
			main.m_openData.DelData(m_ids.get(m_sel));
			ShowList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result equal to Search_Ret replaces the search data, class and id filter; any
		// other result leaves the list as it was.
		if (resultCode == Search_Ret) {
			m_search = (TSearchData) data.getSerializableExtra("TSearchData");
			m_iClass = data.getIntExtra("classInd", 0);
			m_findId = data.getIntArrayExtra("getId");
			ShowList();
		}
	}
}
