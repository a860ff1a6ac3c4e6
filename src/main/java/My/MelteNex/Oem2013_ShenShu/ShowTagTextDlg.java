/*
 * Displays the raw text resource whose id arrives in the iTagId extra, and closes on the Close
 * button. Callers such as SearchKeDlg pass R.raw ids; the default of 0 names no resource, so
 * loading fails and the missing-file message appears.
 */
package My.MelteNex.Oem2013_ShenShu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.InputStream;

public class ShowTagTextDlg extends Activity implements android.view.View.OnClickListener {
	/* UI construct */
	private Button BtoClose;
	private TextView TxtShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtagtext);

		/* UI Init */
		TxtShow = (TextView) findViewById(R.id.TxtTagShow);
		BtoClose = (Button) findViewById(R.id.BtoCloseTag);
		BtoClose.setOnClickListener(this);

		// FontSize
		UiSetTextSize();

		int i = getIntent().getIntExtra("iTagId", 0);
		ShowText(i);
	}

	public void onClick(View v) {
		if (v == BtoClose) /* Close */
		{
			finish();
		}

	}

	/**
	 * Reads the resource with one read call into a zero-filled buffer of available() + 10 bytes
	 * and decodes it with the platform default charset. It then strips carriage returns so CRLF
	 * text shows single line breaks. Any exception, including an unknown id, shows the
	 * missing-file message, and try-with-resources closes the stream.
	 */
	private void ShowText(int iVal) {
		try (InputStream in = getResources().openRawResource(iVal)) {
			int i = in.available() + 10;
			byte[] buf = new byte[i];
			while ((--i) >= 0) { /* Clear char */
				buf[i] = 0;
			}
			in.read(buf);
			String stmp = new String(buf).replace("\r", "");
			TxtShow.setText(stmp);
		} catch (Exception e) {

			TxtShow.setText("文件丢失，无法读取！");
		}
	}

	/**
	 * uisize 5 keeps the layout sizes; other values resize the button and the text.
	 */
	private void UiSetTextSize() {
		SharedPreferences set = getSharedPreferences("oem_13shenshu", MODE_PRIVATE);
		int size = set.getInt("uisize", 5);
		if (size == 5) {

		} else {

			BtoClose.setTextSize(size);
			TxtShow.setTextSize(size);
		}
	}
}
