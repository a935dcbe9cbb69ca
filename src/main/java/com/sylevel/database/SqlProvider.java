/*
 * Enumerates the local tables, each constant named after the table it maps to, with select-all and
 * delete-all statements built once in the constructor; for example, StockBase gives "select * from
 * StockBase".
 */
package com.sylevel.database;

/**
 * 生成数据库删除和查询语句
 */
public enum SqlProvider {
    IndexTrade("IndexTrade"),
    UserIncomeDU("UserIncomeDU"),
    Strategies("Strategies"),
    Users("Users"),
    UserInfo("UserInfo"),
    BankInfo("BankInfo"),
    StockBase("StockBase"),
    StockSearch("StockSearch"),
    RiskStock("RiskStock"),
    StockMine("StockMine"),
    StrRisk("StrRisk"),
    BankCardInfo("BankCardInfo");

    private String table;
    private String querySql;
    private String truncateSql;

    SqlProvider(String table) {
        this.table = table;
        this.querySql = "select * from " + table;
        // Has no where clause, so it clears every row of the table.
        this.truncateSql = "delete from " + table;
    }

    public String getTable() {
        return table;
    }

    public String getQuerySql() {
        return querySql;
    }

    public String getTruncateSql() {
        return truncateSql;
    }
}
