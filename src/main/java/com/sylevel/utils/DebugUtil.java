/*
 * Installs a process-wide handler for uncaught exceptions. It writes the throwable's stack trace
 * to a crash-<millis>.log file in the directory that SystemUtil.getExternalFilesDir("log")
 * returns, then kills the process two seconds later. OpenDebugCrashLog must be called before a
 * crash for it to be caught. It replaces whatever default handler was set before instead of
 * passing the exception on to it.
 */
package com.sylevel.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DebugUtil {

    /** 打开debug模式的crash捕捉 */
    public static void OpenDebugCrashLog() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, final Throwable e) {
                // The log is written synchronously on the crashing thread, before the kill is
                // scheduled.
                dumpLog2File(e);
                // 两秒后结束进程
                Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                                // Observable.timer emits once after two seconds and then
                                // completes, so the kill runs on completion.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {

                            }
                        });
            }
        });
    }

    /** 将crash信息保存到文件中 */
    private static void dumpLog2File(Throwable e) {
        if (e != null) {
            String text = e.toString();

            //获取当前时间
            String initialStamp = String.valueOf(System.currentTimeMillis());
            StringBuilder builder = new StringBuilder();
            builder.append("crash-").append(initialStamp).append(".log");

            File crashfile = new File(SystemUtil.getExternalFilesDir("log"), builder.toString());
            FileOutputStream fileOutputStream = null;
            try {
                e.printStackTrace();
                fileOutputStream = new FileOutputStream(crashfile);
                PrintStream printStream = new PrintStream(fileOutputStream);
                // Failures while writing are printed and swallowed so the kill still happens.
                // Closing the PrintStream also closes the underlying file stream.
                e.printStackTrace(printStream);
                printStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
