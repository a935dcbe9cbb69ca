-- The local tables: one column per field of the data class the rows map to.
DROP TABLE IF EXISTS Strategies;
CREATE TABLE Strategies (
    userName TEXT,
    stockCode TEXT,
    stockName TEXT,
    volumeOrder TEXT,
    profitTotal TEXT
);
DROP TABLE IF EXISTS Users;
CREATE TABLE Users (
    userName TEXT,
    stockName TEXT,
    volumeOrder TEXT,
    profitTotal TEXT
);
DROP TABLE IF EXISTS UserInfo;
CREATE TABLE UserInfo (
    userId TEXT PRIMARY KEY,
    username TEXT,
    loginMobile TEXT,
    loginMobileNoHidden TEXT,
    loginEmail TEXT,
    withdrawPw INTEGER,
    idCardVerifyStatus TEXT,
    nameVerifyStatus TEXT,
    name TEXT,
    identityNumber TEXT,
    identityVerify INTEGER,
    marital INTEGER,
    address TEXT,
    province TEXT,
    educate TEXT,
    industry TEXT,
    occupation TEXT,
    earning TEXT,
    balance REAL,
    idCardUploadable INTEGER,
    named INTEGER,
    bindingAlipayAccount INTEGER,
    alipayAccount TEXT,
    serialVersionUID TEXT,
    isIdCardUploadable INTEGER,
    isNamed INTEGER
);
DROP TABLE IF EXISTS BankInfo;
CREATE TABLE BankInfo (
    code TEXT PRIMARY KEY,
    bankName TEXT
);
DROP TABLE IF EXISTS BankCardInfo;
CREATE TABLE BankCardInfo (
    id INTEGER PRIMARY KEY,
    userId TEXT,
    bank TEXT,
    bankCode TEXT,
    cardNumber TEXT,
    province TEXT,
    city TEXT,
    subbranch TEXT,
    defaultCard INTEGER
);
DROP TABLE IF EXISTS StockBase;
CREATE TABLE StockBase (
    code TEXT PRIMARY KEY,
    name TEXT,
    pinyin TEXT
);
DROP TABLE IF EXISTS RiskStock;
CREATE TABLE RiskStock (
    stockCode TEXT PRIMARY KEY,
    stockName TEXT
);
DROP TABLE IF EXISTS StockMine;
CREATE TABLE StockMine (
    code TEXT PRIMARY KEY,
    time INTEGER
);
-- Searched stocks, newest by time.
DROP TABLE IF EXISTS StockSearch;
CREATE TABLE StockSearch (
    code TEXT PRIMARY KEY,
    time INTEGER
);
