/*
 * Plain holder of eight double fields with no methods; every field starts at 0.0 until a caller
 * sets it.
 */
package My.MelteNex.Oem2013_ShenShu;

class TEarTwoPoint{
	double D,J,R1,R2,W;
	double x,y,z;
	
}
