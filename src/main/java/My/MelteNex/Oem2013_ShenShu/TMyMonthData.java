package My.MelteNex.Oem2013_ShenShu;

/**
 * Plain holder. Every field starts at 0.
 */
class TMyMonthData{
	int y;       //阳历年
	int m;       //阳历月
	int dn;      //阴历年月日
	int Bd0,Bdn; //b0,bn
}
