/*
 * Plain holder for one string and many double fields. The string starts null and the doubles start
 * at 0.0.
 */
package My.MelteNex.Oem2013_ShenShu;

class THourAngle{
	String   sm;
	double  x, z;
	double  H, j, s,H0,H1,H2,H3,H4;
	double  h, h2, h3;
	double  c, c2, c3;
}
