/*
 * Maps user levels "1" to "10" to fixed display names through one lazily created shared instance
 * whose map is filled once in the private constructor.
 */
package com.welbetec.box.utils;

import java.util.HashMap;
import java.util.Map;

public class UserLvName {
    private static UserLvName userLvName;
    Map<String, String> name = new HashMap<>();

    private UserLvName() {
        name.put("1", "碎击兵");
        name.put("2", "机枪兵");
        name.put("3", "重炮者");
        name.put("4", "噬腐巨蝇");
        name.put("5", "蜥蜴魔人");
        name.put("6", "尤瑞艾利");
        name.put("7", "司西娜");
        name.put("8", "狂热机甲");
        name.put("9", "亚波伦");
        name.put("10", "阿伯霍斯");
    }

    public static UserLvName getInstance() {
        if (userLvName == null) {
            userLvName = new UserLvName();
        }
        return userLvName;
    }

    public String getUserLvName(String userLv) {
        // Keys are strings, so the level must use the same form; "11", "01" or null return null.
        return name.get(userLv);
    }
}
