/*
 * Four settings: two bytes, a column index and a boolean. It has no methods.
 */
package My.MelteNex.Oem2013_ShenShu;

class TKeSet{
	byte qianGua;
	byte iJiaZi;
	byte iDate;          //和数值列数一致
	boolean naGan;
}
