/*
 * Pairs an int id with a byte isText. It has no methods.
 */
package My.MelteNex.Oem2013_ShenShu;

class TTextEdit
{
	int id;
	byte isText;
}
