/*
 * Opens and manages the single encrypted WCDB database that holds IM data through ORMLite,
 * building one shared helper on first use from the context, file name and password that DbCrypto
 * and MIMClient supply. Callers get typed DAOs from getters that build each one on first request
 * and keep it in a field, except the recall repository, which is rebuilt on every call.
 * onConfigure turns on write-ahead logging and installs a trace callback that reports pool stalls
 * and corruption to ImOptionListener instances. onCreate builds a fresh schema, onUpgrade walks an
 * old one forward step by step, and release closes the shared helper so the next getInstance opens
 * a new one.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.StringBuilderPrinter;

import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.IMSetting;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.RecallMsg;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.database.ImSqlBusyException;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;
import com.tencent.wcdb.repair.RepairKit;

import app.eventbus.im.core.util.AppLogger;
import app.im.notice.DbCrypto;
import app.im.notice.ListenerRegistry;
import app.db.recall.FileStateDao;
import app.db.recall.MemberDao;
import app.db.recall.RecallRepository;
import app.db.recall.TeamInfoCacheDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImSqliteOpenHelper extends OrmLiteCipherSqliteOpenHelper  implements ImDatabase {
    /**
     * Schema version given to the superclass and returned by getVersion; raising it makes the
     * library call onUpgrade with the file's stored version as oldVersion, so each raise needs a
     * matching oldVersion < N block below.
     */
    public static final int databaseVersion = 33;

    /**
     * Kept as text so onCreate and onUpgrade can pass the same bytes to RepairKit when they save
     * the master backup.
     */
    public final String cipherKey;
    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees a fully built
     * helper; only getInstance and release write it.
     */
    public @SuppressLint("StaticFieldLeak")
    static volatile ImSqliteOpenHelper instance = null;
    /**
     * DAO caches, null until the matching getter first runs; close sets five of them back to null
     * so they are fetched again.
     */
    public Dao<IMMessage, Integer> messageDao;
    public Dao<IMSession, Integer> sessionDao;
    public Dao<IMSetting, Integer> settingDao;
    public FileStateDao fileStateDao;
    public TeamInfoCacheDao teamInfoDao;
    public MemberDao memberDao;

    /**
     * Double-checked locking: the first null test skips the lock on the common path, and the
     * second, inside the lock, stops two threads that both saw null from building two helpers.
     * File name and password are read from DbCrypto each time a helper is built, so after release
     * a new call can open with different values.
     */
    public static ImSqliteOpenHelper getInstance() {
        if (instance == null) {
            //这里加上同步锁 防止多个线程同时创建
            synchronized (ImSqliteOpenHelper.class) {
                //在进入判断为null的实例 这个时候有可能另外一个线程已经走到这
                if (instance == null) {
                    instance = new ImSqliteOpenHelper(MIMClient.getContext(), DbCrypto.getDbFileName(), DbCrypto.getDbPassword(), databaseVersion);
                }
            }
        }
        return instance;
    }

    /**
     * 实例是否尚未创建
     */
    public static ImSqliteOpenHelper getHelper() {
        // Behaves exactly like getInstance, including building the helper when none exists.
        return getInstance();
    }

    /**
     * Locks the same class monitor getInstance holds while building, so it waits out a creation in
     * progress; true before the first getInstance and after release, and it never builds anything.
     */
    public synchronized static boolean isInstanceNull() {
        return instance == null;
    }

    public ImSqliteOpenHelper(Context context, String dbName, String cipherKey, int databaseVersion) {
        // The password string becomes bytes in the platform default charset, and the cipher spec
        // fixes a 1024-byte page and the SQLCipher version 3 format; both must match the settings
        // the file was written with for it to open.
        super(context, dbName, cipherKey.getBytes(),
                new SQLiteCipherSpec()
                        .setPageSize(1024)
                        .setSQLCipherVersion(3), null, databaseVersion, null);
        this.cipherKey = cipherKey;
    }



    /**
     * Returns the code's schema constant, not the version stored in the open file.
     */
    @Override
    public int getVersion() {
        return ImSqliteOpenHelper.databaseVersion;
    }

    public static int getCurrentVersion() {
        return ImSqliteOpenHelper.databaseVersion;
    }


    @Override
    public Dao<IMSetting, Integer> getSettingDao() throws SQLException {
        // The first call asks ORMLite for the DAO; later calls return the field until close clears
        // it.
        if (settingDao == null) {
            settingDao = getDao(IMSetting.class);
        }
        return settingDao;
    }

    @Override
    public String getDbName() {
        // Goes through the overridden getDatabaseName, so it yields DbCrypto's current file name
        // rather than the dbName given to the constructor.
        return getDatabaseName();
    }


    @Override
    public void close() {
        // Cached DAOs are dropped first so getters fetch new ones once the helper is used again.
        messageDao = null;
        sessionDao = null;
        teamInfoDao = null;
        memberDao = null;
        settingDao = null;
        // getReadableDatabase returns the helper's connection, opening it if it is not open yet.
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && db.isOpen()) {
            // Any transaction still open on this connection is ended before close so the database
            // is not closed in the middle of one.
            if (db.inTransaction()) {
                db.endTransaction();
                AppLogger.get().info("close db:endTransaction");
            }
            db.close();
        }
        // The superclass close then releases ORMLite's connection source.
        super.close();
    }

    @Override
    public Dao<IMSession, Integer> getSessionDao() throws SQLException {
        if (sessionDao == null) {
            sessionDao = getDao(IMSession.class);
        }
        return sessionDao;
    }

    @Override
    public FileStateDao getFileStateDao() throws SQLException {
        if (fileStateDao == null)
            fileStateDao = new FileStateDao(getDao(FileStateInfo.class));
        return fileStateDao;
    }

    @Override
    public String getDatabaseName() {
        return DbCrypto.getDbFileName();
    }

    @Override
    public RecallRepository getRecallMsgDao() throws SQLException {
        // Unlike the other getters, wraps the RecallMsg DAO in a new RecallRepositoryImpl on every
        // call instead of caching it.
        return new RecallRepositoryImpl(getDao(RecallMsg.class));
    }

    @Override
    public MemberDao getMemberDao() throws SQLException {
        if (memberDao == null)
            memberDao = new MemberDao(getDao(Member.class));
        return memberDao;
    }

    @Override
    public Dao<IMMessage, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = getDao(IMMessage.class);
        }
        return messageDao;
    }

    @Override
    public TeamInfoCacheDao getTeamInfoDao() throws SQLException {
        if (teamInfoDao == null)
            teamInfoDao = new TeamInfoCacheDao(getDao(TeamInfo.class));
        return teamInfoDao;
    }

    @Override
    public void onConfigure(SQLiteDatabase sqLiteDb) {
        super.onConfigure(sqLiteDb);
        sqLiteDb.enableWriteAheadLogging();
        sqLiteDb.setAsyncCheckpointEnabled(true);
        sqLiteDb.setTraceCallback(new SQLiteTrace() {
            // One flag per callback instance: the first busy event logs a dump of the database
            // state and sends an ImSqlBusyException to every ImOptionListener, and later busy
            // events skip both.
            public final AtomicBoolean busyReported = new AtomicBoolean();
            @Override
            public void onSQLExecuted(SQLiteDatabase database, String sql, int numRows, long timeCost) {
                MIMClient.isDebug();
            }

            @Override
            public void onConnectionObtained(SQLiteDatabase database, String sql, long databaseHash, boolean isPrimary) {
            }

            @Override
            public void onConnectionPoolBusy(SQLiteDatabase database, String sql, List<String> stacktrace, String thread) {
                if (!busyReported.get()){
                    StringBuilder builder = new StringBuilder();
                    // The true argument asks for verbose output in the dump.
                    database.dump(new StringBuilderPrinter(builder), true);
                    AppLogger.get().info(builder.toString());
                    ListenerRegistry.getInstance().getListeners(ImOptionListener.class).items().forEach(r -> r.report(new ImSqlBusyException("SQL: " + sql + " is waiting for execution in thread: " + thread)));
                    busyReported.getAndSet(true);
                }
            }

            @Override
            public void onDatabaseCorrupted(SQLiteDatabase database) {
                // Sent on every corruption event, unlike the one-time busy report, and nothing
                // here tries to repair the file.
                ListenerRegistry.getInstance().getListeners(ImOptionListener.class).items().forEach(r -> r.report(new Exception("Database corrupted!")));
            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            AppLogger.get().info("ImSQLiteOpenHelper onCreate");
            TableUtils.createTableIfNotExists(connectionSource, IMMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FileStateInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Member.class);
            TableUtils.createTableIfNotExists(connectionSource, IMSetting.class);
            TableUtils.createTableIfNotExists(connectionSource, IMSession.class);
            TableUtils.createTableIfNotExists(connectionSource, RecallMsg.class);
            //手动建索引
            db.execSQL("CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
            db.execSQL("CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
            // Saves the schema master info beside the file as the path plus "-mbak", keyed with
            // the cipher bytes, so RepairKit can read it back to recover a damaged file; onUpgrade
            // writes it again after changing the schema.
            RepairKit.MasterInfo.save(db, db.getPath() + "-mbak", cipherKey.getBytes());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource s, int oldVersion, int newVersion) {
        long startTimeMillis = System.currentTimeMillis();
        try {
            if (oldVersion < 2) { //File State表添加 error_code字段
                db.execSQL("ALTER TABLE FileStateInfo ADD `error_code` INTEGER;");
            }
            if (oldVersion < 3) { //Message表添加app_key、fApp、atAppkeys、readAppkeys字段，TeamInfo表添加ownerApp、Member表添加accountApp
                db.execSQL("ALTER TABLE Message ADD COLUMN `app_key` TEXT;");
                db.execSQL("ALTER TABLE Message ADD COLUMN `fApp` TEXT;");
                db.execSQL("ALTER TABLE Message ADD `atAppkeys` TEXT;");
                db.execSQL("ALTER TABLE Message ADD `readAppkeys` TEXT;");
                db.execSQL("ALTER TABLE TeamInfo ADD `ownerApp` VARCHAR;");
                db.execSQL("ALTER TABLE Member ADD `accountApp` VARCHAR;");
            }
            if (oldVersion < 6) {
                db.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 3");
                db.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 1");
            }
            if (oldVersion < 8) {
                db.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 2");
            }

            if (oldVersion < 11) {
                db.execSQL("DROP TABLE IF EXISTS NickInTeam");
            }
            if (oldVersion < 12) {    //  queryMembersTimestamp
                db.execSQL("ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
            }
            if (oldVersion < 13) {
                db.execSQL("DROP TABLE  IF EXISTS SentMessage");
            }
            if (oldVersion < 16) {
                db.execSQL("ALTER TABLE Message ADD `visible` SMALLINT default 1;");
            }
            if (oldVersion < 17) {
                db.execSQL("ALTER TABLE Message ADD `flags` INT default 0;");
            }
            // Repeats the version-13 drop. IF EXISTS makes the second drop a no-op.
            if (oldVersion < 18) {    //删除SentMessage表
                db.execSQL("DROP TABLE  IF EXISTS SentMessage");
            }
            if (oldVersion < 19) {
                db.execSQL("DROP INDEX IF EXISTS talkerId");
                db.execSQL("DROP TABLE IF EXISTS Talker");
            }
            if (oldVersion < 20) {
                db.execSQL("ALTER TABLE Message ADD `sq` INT default 0;");
            }
            if (oldVersion < 21) {
                db.execSQL("ALTER TABLE Message ADD `isAtMe` SMALLINT default 0;");
                // With a logged-in username such as "bob" the pattern is "%bob%", which marks as
                // at-me each message whose atIds contains that text and whose readIds lacks it or
                // is null, limited to msgDeliveryState 0, msgIsDeleted not 2 and visible 1. With
                // no username the column keeps its default of 0.
                if (!ImTextUtils.isEmpty(MIMClient.getUsername())) {
                    String me = "%" + MIMClient.getUsername() + "%";
                    db.execSQL("update Message set `isAtMe` = 1 where `msgDeliveryState` = 0 and `atIds` like ? and (`readIds` not like ? or `readIds` ISNULL) and msgIsDeleted <> 2 AND visible = 1", new String[]{me, me});
                }
                try {
                    // Each index has its own try, so a failure, such as an existing index or
                    // duplicate mid values blocking the unique index, stops neither the other
                    // index nor later steps.
                    db.execSQL("CREATE UNIQUE INDEX `Message_mid_idx` ON `Message` ( `mid` );");
                } catch (Exception ignored) {
                }
                try {
                    db.execSQL("CREATE INDEX `Message_sid_idx` ON `Message` ( `sId` )");
                } catch (Exception ignored) {
                }
            }
            if (oldVersion < 22) {
                // ORMLite builds the table from the current IMSession mapping, so it may already
                // have columns that later Session steps add; the guarded ones then log the
                // duplicate-column error and continue.
                TableUtils.createTableIfNotExists(s, IMSession.class);
            }
            // This column was already added by the version-12 upgrade. The try swallows the duplicate-column
            // error on databases that ran that upgrade.
            if (oldVersion < 23) {
                try {
                    db.execSQL("ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 24) {
                try {
                    db.execSQL("ALTER TABLE TeamInfo ADD `topAccount` TEXT;");
                    db.execSQL("ALTER TABLE TeamInfo ADD `topAppkey` TEXT;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 25) {
                try {
                    db.execSQL("ALTER TABLE Session ADD `mute` INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 26) {
                try {
                    db.execSQL("ALTER TABLE TeamInfo ADD `business_type` INT default 0;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 27) {
                try {
                    db.execSQL("ALTER TABLE Session ADD `weight` INT default 0;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 28) {
                try {
                    db.execSQL("ALTER TABLE TeamInfo ADD `client_custom` TEXT;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 29) {
                // One try covers all seven ALTERs, so the first failure skips the rest of this
                // block while later version steps still run.
                try {
                    db.execSQL("ALTER TABLE Session ADD `subTitle` TEXT;");
                    db.execSQL("ALTER TABLE Session ADD `draft` TEXT;");
                    db.execSQL("ALTER TABLE Session ADD `icon` TEXT;");
                    db.execSQL("ALTER TABLE Session ADD `msgId` INT default 0;");
                    db.execSQL("ALTER TABLE Session ADD `msgSendState` INT default 0;");
                    db.execSQL("ALTER TABLE Session ADD `flags` INT default 0;");
                    db.execSQL("ALTER TABLE Session ADD `sidType` INT default 0;");
                } catch (Exception e) {
                    AppLogger.get().error(e);
                }
            }
            if (oldVersion < 30) {
                db.execSQL("ALTER TABLE Session ADD `appkey` TEXT;");
            }
            if (oldVersion < 31) {
                //手动建索引
                try {
                    // Both indexes share one try, so if the first fails, for example because it
                    // already exists, the second is not attempted.
                    db.execSQL("CREATE INDEX `msg_delivery_idx` ON `Message` ( `msgDeliveryState` ASC )");
                    db.execSQL("CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
                } catch (Exception e) {
                    AppLogger.get().error(e);
                }
            }
            if (oldVersion < 32) {
                //手动建索引
                try {
                    db.execSQL("CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
                } catch (Exception e) {
                    AppLogger.get().error(e);
                }
            }
            if (oldVersion < 33) {
                try {
                    // Built with raw SQL rather than TableUtils, so the table and column names
                    // must match what the RecallMsg mapping expects for getRecallMsgDao to read
                    // it.
                    db.execSQL("CREATE TABLE `recall_msg` (`mid` TEXT NOT NULL,`timestamp` INTEGER NOT NULL,PRIMARY KEY(`mid`));");
                } catch (Exception e) {
                    AppLogger.get().error(e);
                }
            }
            // Refreshes the master backup after the schema changes; it is only reached when no
            // unguarded step threw.
            RepairKit.MasterInfo.save(db, db.getPath() + "-mbak", cipherKey.getBytes());
        } catch (Exception e) {
            AppLogger.get().error(e);
            ListenerRegistry.getInstance().getListeners(ImOptionListener.class).items().forEach(r -> r.report(e));
        }
        // Logged whether or not the upgrade failed, since the outer catch does not return.
        AppLogger.get().debug("onUpgrade cost:" + (System.currentTimeMillis() - startTimeMillis) + "ms");
    }

    @Override
    public void release() {
        // Closes the shared helper, whichever object release was called on, and clears it in
        // finally so a failed close still lets getInstance build a new helper, which then reads
        // the current DbCrypto name and password.
        try {
            if (instance != null) {
                instance.close();
            }
        } catch (Exception e) {
            AppLogger.get().error(e.getMessage());
        } finally {
            instance = null;
        }
    }
}
