// Stand-in for the one-key login SDK's carrier implementation interface (not served by any registry).
package cn.jiguang.verifysdk.s;

public interface b {

	/** a(l_3, null): close the carrier's login page. */
	int l_3 = 1;
	/** a(m, context): Boolean, is the carrier's login page declared in the manifest. */
	int m = 2;
	/** a(n, activity): Boolean, is this activity the carrier's login page. */
	int n = 3;
	/** a(o, null): forget the pre-fetched number. */
	int o = 4;

	Object a(int type, Object arg);

	/** Pre-fetches the number. */
	void b(a_2 listener);

	/** Logs in through the carrier's login page. */
	void c(a_2 listener);
}
