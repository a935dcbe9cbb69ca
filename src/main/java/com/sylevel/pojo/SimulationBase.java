/*
 * Carries simulation-contest state for one user: verification and first-purchase flags, a contest
 * phase code, participant and logged-in counts, contest and result dates, and simulated assets. It
 * is a plain holder. Each setter only writes its field, with no binding notification, so the
 * object must be fully filled before it is displayed.
 */
package com.sylevel.pojo;

import java.math.BigDecimal;

public class SimulationBase extends BasePojo {
    private boolean authenticatedFlag;// 是否实名认证
    private boolean strategyUserFlag; // 是否买入第一只股票

    /**
     * 大赛规则 1:非比赛时间 2:报名阶段3:比赛阶段4:比赛后,结果公示
     */
    private int gameStatus;
    /**
     * The participant total is kept as a String, so it must be parsed before any arithmetic; it is
     * null until set.
     */
    private String rowNum;// 参赛总人数
    /**
     * 比赛时间，一般月份
     */
    private String gameTime;
    /**
     * 结果公布日期
     */
    private String resultReleaseTime;
    /**
     * 模拟大赛登录用户人数
     */
    private int userCount;
    /**
     * This flag is separate from authenticatedFlag. The two are set independently, and nothing
     * here keeps them in agreement.
     */
    private boolean authenFlag;
    /**
     * 模拟大赛资产
     */
    private BigDecimal simAsset;

    public boolean isAuthenticatedFlag() {
        return authenticatedFlag;
    }

    public void setAuthenticatedFlag(boolean authenticatedFlag) {
        this.authenticatedFlag = authenticatedFlag;
    }

    public boolean isStrategyUserFlag() {
        return strategyUserFlag;
    }

    public void setStrategyUserFlag(boolean strategyUserFlag) {
        this.strategyUserFlag = strategyUserFlag;
    }

    public boolean isAuthenFlag() {
        return authenFlag;
    }

    public void setAuthenFlag(boolean authenFlag) {
        this.authenFlag = authenFlag;
    }

    /**
     * Returns the raw phase code. The default of 0, held before setGameStatus is called, lies
     * outside the codes 1 to 4 listed on the field.
     */
    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public String getResultReleaseTime() {
        return resultReleaseTime;
    }

    public void setResultReleaseTime(String resultReleaseTime) {
        this.resultReleaseTime = resultReleaseTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Null until set, so display code must handle an absent asset value.
     */
    public BigDecimal getSimAsset() {
        return simAsset;
    }

    public void setSimAsset(BigDecimal simAsset) {
        this.simAsset = simAsset;
    }

    @Override
    public String toString() {
        // Prints every field except authenFlag; the String fields are wrapped in quotes, and unset
        // ones show as null.
        return "SimulationBase{" +
                "authenticatedFlag=" + authenticatedFlag +
                ", strategyUserFlag=" + strategyUserFlag +
                ", gameStatus=" + gameStatus +
                ", rowNum='" + rowNum + '\'' +
                ", gameTime='" + gameTime + '\'' +
                ", resultReleaseTime='" + resultReleaseTime + '\'' +
                ", userCount=" + userCount +
                ", simAsset=" + simAsset +
                '}';
    }
}
