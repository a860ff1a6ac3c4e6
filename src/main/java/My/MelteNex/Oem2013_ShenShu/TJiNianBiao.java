/*
 * Four string fields and three shorts. The strings are null until a caller assigns them.
 */
package My.MelteNex.Oem2013_ShenShu;

class TJiNianBiao
{
	String chaoDai;
	String chaoHao;
	String huangDi;
	String nianHao;
	short        y, iY, iCount;
}
