/*
 * Plain holder of three ints, Hyear, Hmonth and Hday, all 0 until set.
 */
package My.MelteNex.Oem2013_ShenShu;

class THuiLi_Date {
	int Hyear;
	int Hmonth;
	int Hday;
}
