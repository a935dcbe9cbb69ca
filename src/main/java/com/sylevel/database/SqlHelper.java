/*
 * Collects DDL statements from the .sql assets in the tables folder. Each file is read whole and
 * its -- comments are removed. Each create or drop statement is then pulled out and its whitespace
 * collapsed before it is added to the returned list.
 */
package com.sylevel.database;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanvaria.dmapp189111.DmApp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlHelper {
    public List<String> listSql() {
        // Case-insensitive; with DOTALL a statement may span lines and ends at its first
        // semicolon.
        String regex = "(?i)(create(.*?);)|drop(.*?);";
        String clear = "--(.*?)(\r|\n)";
        List<String> result = new ArrayList<>();
        try {
            Context cxt = DmApp.getInstance();
            AssetManager asset = cxt.getResources().getAssets();
            for (String dir : asset.list("tables")) {
                if (dir.endsWith(".sql")) {
                    InputStream in = asset.open("tables/" + dir);
                    StringBuilder out = new StringBuilder();
                    int ava;
                    while ((ava = in.read()) != -1) {
                        out.append((char) ava);
                    }
                    in.close();
                    in.close();
                    String sqlStr = out.toString();
                    // A -- comment is cut through its line break, so one on the final line with no
                    // trailing newline stays in place.
                    sqlStr = sqlStr.replaceAll(clear, "");
                    Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(sqlStr);
                    // For example, "CREATE TABLE A (x int); -- note\n DROP TABLE B;" yields the
                    // entries "CREATE TABLE A (x int);" and "DROP TABLE B;".
                    while (matcher.find()) {
                        result.add(matcher.group().replaceAll("(\\s+)", " "));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
