/*
 * Static lookup tables for user titles. levelTable maps point ranges to level names through
 * levelNameFor; starTable and shareRewardTable pair message strings with integer bounds for other
 * screens.
 */
package com.ralvitro.xiaolin.util;

public final class LevelTables {
	public static Object[][] levelTable = {
            {"初入笑林", 0, 10},
			{"无名沙弥", 11, 30},
			{"笑林新秀", 31, 70},
			{"苦行小僧", 71, 150},
			{"见习武僧", 151, 250},
			{"正义师兄", 251, 500},
			{"金刚罗汉", 501, 1000},
			{"见习堂主", 1001, 1800},
			{"一方堂主", 1801, 2500},
			{"忠义监事", 2501, 4000},
			{"达摩首座", 4001, 6000},
			{"名望大师", 6001, 10000},
			{"大德长老", 10001, 20000},
			{"睿智方丈", 20001, 50000},
			{"扫地神僧", 50001, 100000},
			{"如来佛祖", 100001, 900000}
	};

	public static Object[][] starTable = {
			{"还未上榜，请继续加油努力！", 0, 5, 1, 5},
			{"获得一星笑友称号！", 6, 10, 5, 10},
			{"获得二星笑友称号！", 11, 20, 10, 30},
			{"获得三星笑友称号！", 21, 40, 30, 60},
			{"获得四星笑友称号！", 41, 55, 60, 80},
			{"获得五星笑友称号！", 56, 10000, 80, 99}
	};

	public static Object[][] shareRewardTable = {
            {"[将获得一星笑友称号！]", 45, 1, 10},
			{"[将获得二星笑友称号！]", 120, 10, 30},
			{"[将获得三星笑友称号！]", 175, 30, 60},
			{"[将获得四星笑友称号！]", 250, 60, 80},
            {"[将获得五星笑友称号！]", 350, 80, 90},
			{"[已经无人超越你的节奏了！]", 450, 90, 99},
	};

	/**
	 * Updated by every successful levelNameFor lookup. Between lookups it keeps the max of the
	 * last matched row.
	 */
	public static int currentLevelMax = 900000;

	/**
	 * Returns the name of the first row whose max column is at least level. For example, 200
	 * matches the row ending at 250 and sets currentLevelMax to 250, and any negative level
	 * matches the first row. Levels above 900000 return the fallback name and leave
	 * currentLevelMax unchanged.
	 */
	public final static String levelNameFor(final int level) {
		for (int i = 0; i < levelTable.length; i++) {
			int max = (Integer) levelTable[i][2];
			if (level <= max) {
				currentLevelMax = max;
				return (String) levelTable[i][0];
			}
		}
		return "如来佛祖";
	}

}
