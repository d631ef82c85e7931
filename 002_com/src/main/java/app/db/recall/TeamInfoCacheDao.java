/*
 * Keeps TeamInfo rows from an ORMLite table in an in-memory cache keyed by team_id. Inserts and
 * query results are cached, deletes evict, and each update method reloads the stored row and
 * caches that copy. Lookups by id try the cache before a team_id query. refreshAll reconciles the
 * table with a full incoming list: it upserts each incoming team and deletes local teams missing
 * from it, along with their session and stored messages.
 */
package app.db.recall;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.drarezo.aop.MainAspect;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.utils.LruCache;
import com.drarezo.im.utils.IMTransactionSingleThread;

import app.db.DatabaseManager;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.api.manager.MessageStore;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 针对group专做的事务操作，请注意谨慎使用！！！
 * 群所有的操作请走这里。群查询，更新优先走缓存。请谨慎修改此实现！！
 */
public class TeamInfoCacheDao {
    /**
     * Keyed by team_id; getCached reads it without touching the database.
     */
    private final LruCache<String, TeamInfo> cache = new LruCache<>(200);

    /**
     * Every TeamInfo table access goes through this DAO.
     */
    private final Dao<TeamInfo, String> dao;

    public TeamInfoCacheDao(Dao<TeamInfo, String> dao) {
        this.dao = dao;
    }


    private Dao<TeamInfo, String> getDao() {
        return dao;
    }

    /**
     * Marks the row valid and refreshes its modify time before inserting. The cache is written
     * only after the insert returns, so a failed insert leaves it unchanged.
     */
    public int create(@NonNull TeamInfo data) throws SQLException {
        data.setValid(true);
        data.modifyTime();
        int res = getDao().create(data);
        cache.put(data.getTeam_id(), data);
        return res;
    }

    /**
     * Hands the batch to createAll_aroundBody0 through MainAspect. SQLException, RuntimeException
     * and Error pass through as they are, and any other Throwable is wrapped in
     * IllegalStateException so the declared signature holds.
     */
    @IMTransactionSingleThread
    public int createAll(@NonNull Collection<TeamInfo> teamInfoCollection) throws SQLException {
        // MainAspect runs createAll_aroundBody0 on the IM transaction thread
        JoinPoint joinPoint = Factory.makeJP(createAllJoinPoint, this, this, teamInfoCollection);
        try {
            return (Integer) MainAspect.aspectOf().weaveIMTransactionSingleThread(new TeamInfoCacheDao$AjcClosure1(new Object[]{this, teamInfoCollection, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (SQLException | RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    /**
     * Built once at class load and reused by every createAll call to describe that method to the
     * aspect.
     */
    public static final JoinPoint.StaticPart createAllJoinPoint = makeCreateAllJoinPoint();

    public static JoinPoint.StaticPart makeCreateAllJoinPoint() {
        Factory factory = new Factory("TeamInfoCacheDao.java", TeamInfoCacheDao.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "createAll", "app.db.recall.TeamInfoCacheDao",
                "java.util.Collection", "teamInfoCollection", "java.sql.SQLException", "int"), 66);
    }

    /**
     * Unlike create, it sets neither valid nor the modify time. It caches each item before the
     * insert, so those entries stay cached if the insert throws.
     */
    int createAll_aroundBody0(@NonNull Collection<TeamInfo> teamInfoCollection) throws SQLException {
        for (TeamInfo teamInfo : teamInfoCollection) {
            cache.put(teamInfo.getTeam_id(), teamInfo);
        }
        return getDao().create(teamInfoCollection);
    }

    /**
     * 创建或者更新
     */
    public synchronized int createOrUpdate(@NonNull TeamInfo data) throws SQLException {
        // getById is checked first, so a cached team counts as existing without a query. Existing
        // teams go through update, which writes only set fields, and new ones go through create.
        // synchronized keeps two concurrent calls for one new id from both inserting.
        boolean isExists = getById(data.getTeam_id()) != null;
        if (isExists) {
            return update(data);
        } else {
            return create(data);
        }
    }

    public int delete(@NonNull TeamInfo data) throws SQLException {
        int res = getDao().delete(data);
        // Evicts only when a row was really deleted.
        if (res > 0) {
            cache.remove(data.getTeam_id());
        }
        return res;
    }

    public int deleteById(@NonNull String id) throws SQLException {
        // Evicts first, so the entry is gone even if the delete throws or matches nothing.
        cache.remove(id);
        DeleteBuilder<TeamInfo, String> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("team_id", id);
        return deleteBuilder.delete();
    }

    public int deleteAll() throws SQLException {
        cache.evictAll();
        return dao.deleteBuilder().delete();
    }


    public List<TeamInfo> queryAndCache(@NonNull QueryBuilder<TeamInfo, String> queryBuilder, boolean cache) throws SQLException {
        List<TeamInfo> TeamInfos = queryBuilder.query();
        // With cache true each result is stored by team_id, and a later duplicate id overwrites an
        // earlier one; the list is returned either way.
        if (TeamInfos != null && cache) {
            for (TeamInfo data : TeamInfos) {
                this.cache.put(data.getTeam_id(), data);
            }
        }
        return TeamInfos;
    }

    public TeamInfo getById(@NonNull String id) throws SQLException {
        TeamInfo data = cache.get(id);
        // On a miss the first row with this id is loaded and cached. An absent team is not cached,
        // so each lookup of it queries again.
        if (data == null) {
            QueryBuilder<TeamInfo, String> queryBuilder = getDao().queryBuilder();
            Where<TeamInfo, String> where = queryBuilder.where();
            where.eq("team_id", id);
            data = queryBuilder.queryForFirst();
            if (data != null) {
                cache.put(id, data);
            }
        }
        return data;
    }


    @Nullable
    public TeamInfo getCached(@NonNull String id) {
        // Returns null for any uncached team even when its row exists.
        return cache.get(id);
    }

    public List<TeamInfo> getGroups() throws SQLException {
        QueryBuilder<TeamInfo, String> queryBuilder = getDao().queryBuilder();
        Where<TeamInfo, String> where = queryBuilder.where();
        where.eq("type", "group");
        return queryAndCache(queryBuilder, true);
    }

    public int refreshAll(@NonNull Collection<TeamInfo> data) throws SQLException {
        // data is treated as the full current list, so an empty collection is skipped and returns
        // 0 instead of deleting every local team. count sums the createOrUpdate and delete
        // results, and each step has its own try, so a failing team is logged and the rest still
        // run.
        int count = 0;
        if (!data.isEmpty()) {
            List<TeamInfo> localTeams = dao.queryBuilder().query();
            // The HashSet and removeAll use TeamInfo's equals and hashCode: duplicates in data are
            // dropped, and localTeams keeps only rows with no equal in data. Example: local {A, B,
            // C} and data {B, C, D} upserts B, C and D and removes A.
            HashSet<TeamInfo> newTeams = new HashSet<>(data);
            localTeams.removeAll(data);
            for (TeamInfo remove : newTeams) {
                try {
                    count += createOrUpdate(remove);
                    // This replaces whatever createOrUpdate cached with the row as stored.
                    TeamInfo stored = getDao().queryBuilder().where().eq("team_id", remove.getTeam_id()).queryForFirst();
                    if (stored != null) {
                        cache.put(remove.getTeam_id(), stored);
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e(e);
                }
            }
            for (TeamInfo local : localTeams) {
                // The session and stored messages go first; if clearing them fails, the row delete
                // is still tried.
                try {
                    DatabaseManager.getInstance().getSessionDao().deleteBySid(local.getTeam_id());
                    MessageStore.getInstance().clear(local.getTeam_id());
                } catch (Exception e) {
                    AppLogger.getInstance().e(e);
                }
                try {
                    count += delete(local);
                } catch (Exception e) {
                    AppLogger.getInstance().e(e);
                }
            }
        }
        return count;
    }

    /**
     * 通过 name 字段模糊匹配
     */
    public List<TeamInfo> searchByName(String keyword, long... lastElapsed) throws SQLException {
        QueryBuilder<TeamInfo, String> queryBuilder = getDao().queryBuilder();
        // Two or more values mean limit then offset, e.g. searchByName("%ab%", 20, 40) returns up
        // to 20 matches after skipping 40; otherwise all matches are returned. keyword reaches
        // LIKE as given, so it must carry its own wildcards. Results are not cached.
        if (lastElapsed != null && lastElapsed.length >= 2) {
            queryBuilder.limit(lastElapsed[0]).offset(lastElapsed[1]).where()
                    .like("name", (keyword));
        } else {
            queryBuilder.where().like("name", keyword).query();
        }
        return queryAndCache(queryBuilder, false);
    }


    /**
     * @param data 所有字段不为空的情况下，才会被修改。
     * @return 0 代表失败。1代表成功。
     * @throws SQLException
     */
    public int update(@NonNull TeamInfo data) throws SQLException {
        data.modifyTime();
        UpdateBuilder<TeamInfo, String> updateBuilder = getDao().updateBuilder();
        // Rows are matched by team_id and only values passing updateColumnIfValid are written;
        // team_id is rewritten with its own value. The cache then gets the reloaded row rather
        // than data, so it also holds the stored values of skipped columns.
        updateBuilder.where().eq("team_id", data.getTeam_id());
        updateColumnIfValid(updateBuilder, "team_id", data.getTeam_id());
        updateColumnIfValid(updateBuilder, "type", data.getType());
        updateColumnIfValid(updateBuilder, "name", data.getName());
        updateColumnIfValid(updateBuilder, "intro", data.getIntro());
        updateColumnIfValid(updateBuilder, "announcement", data.getAnnouncement());
        updateColumnIfValid(updateBuilder, "join_mode", data.getJoin_mode());
        updateColumnIfValid(updateBuilder, "owner", data.getOwner());
        updateColumnIfValid(updateBuilder, "level", data.getLevel());
        updateColumnIfValid(updateBuilder, "member_num", data.getMember_num());
        updateColumnIfValid(updateBuilder, "headinfo", data.getHeadinfo());
        updateColumnIfValid(updateBuilder, "custom", data.getCustom());
        updateColumnIfValid(updateBuilder, "server_sustom", data.getServer_custom());
        updateColumnIfValid(updateBuilder, "created_at", data.getCreated_at());
        updateColumnIfValid(updateBuilder, "inviterule", data.getInviterule());
        updateColumnIfValid(updateBuilder, "member_updated_at", data.getMember_updated_at());
        updateColumnIfValid(updateBuilder, "updated_at", data.getUpdated_at());
        updateColumnIfValid(updateBuilder, "valid", data.isValid());
        updateColumnIfValid(updateBuilder, "enable_member_invite", data.isEnable_member_invite());
        updateColumnIfValid(updateBuilder, "max_admin_count", data.getMax_admin_count());
        updateColumnIfValid(updateBuilder, "taskmng_id", data.getTaskmng_id());
        updateColumnIfValid(updateBuilder, "hideTeamTips", data.isHideTeamTips());
        updateColumnIfValid(updateBuilder, "ownerApp", data.getOwnerApp());
        updateColumnIfValid(updateBuilder, "queryMembersTimestamp", data.getQueryMembersTimestamp());
        updateColumnIfValid(updateBuilder, "topAccount", data.getTopAccount());
        updateColumnIfValid(updateBuilder, "topAppkey", data.getTopAppkey());
        updateColumnIfValid(updateBuilder, "client_custom", data.getClientCustom());
        int res = updateBuilder.update();
        cache.put(data.getTeam_id(), getDao().queryBuilder().where().eq("team_id", data.getTeam_id()).queryForFirst());
        return res;//是否更新成功
    }

    private void updateColumnIfValid(UpdateBuilder<TeamInfo, String> updateBuilder, String column, Object object) throws SQLException {
        // Checking isAssignableFrom on the runtime class means non-null String, Integer, Long and
        // Boolean values are written, and a list only when it is a non-empty ArrayList. Null, an
        // empty ArrayList or another type such as Double leaves the column alone.
        if (object != null && (object.getClass().isAssignableFrom(String.class)//String
                || object.getClass().isAssignableFrom(Integer.class)//Integer
                || object.getClass().isAssignableFrom(Long.class)//Long
                || object.getClass().isAssignableFrom(Boolean.class)//Boolean
                || object.getClass().isAssignableFrom(List.class) && !((List) object).isEmpty()//List
                || object.getClass().isAssignableFrom(ArrayList.class) && !((ArrayList) object).isEmpty()//ArrayList
        )) {
            updateBuilder.updateColumnValue(column, object);
        }
    }

    public int updateHeadinfo(String teamId, String headinfo) throws SQLException {
        UpdateBuilder<TeamInfo, String> updateBuilder = getDao().updateBuilder();
        updateBuilder.updateColumnValue("headinfo", headinfo);
        // Seconds as a string, so 1234567 ms gives "1234".
        updateBuilder.updateColumnValue("updated_at", String.valueOf(System.currentTimeMillis() / 1000));
        updateBuilder.where().eq("team_id", teamId);
        int res = updateBuilder.update();
        cache.put(teamId, getDao().queryBuilder().where().eq("team_id", teamId).queryForFirst());
        return res;//是否更新成功
    }

    public int updateMemberTimestamp(@Nonnull String teamId) throws SQLException {
        //queryMembersTimestamp=member_updated_at
        UpdateBuilder<TeamInfo, String> updateBuilder = getDao().updateBuilder();
        // The copy runs inside the UPDATE and takes the stored member_updated_at; the reloaded row
        // is cached only if it exists.
        updateBuilder.updateColumnExpression("queryMembersTimestamp", "member_updated_at");
        updateBuilder.where().eq("team_id", teamId);
        int res = updateBuilder.update();
        TeamInfo teamInfo = getDao().queryBuilder().where().eq("team_id", teamId).queryForFirst();
        if (teamInfo != null) {
            cache.put(teamId, teamInfo);
        }
        return res;//是否更新成功
    }

    public int updateTopAccounts(@Nonnull String teamId, @Nonnull List<String> accounts, @Nonnull List<String> appKeys) throws SQLException {
        UpdateBuilder<TeamInfo, String> updateBuilder = getDao().updateBuilder();
        // Both lists are written without the empty check that update applies.
        updateBuilder.updateColumnValue("topAccount", accounts);
        updateBuilder.updateColumnValue("topAppkey", appKeys);
        updateBuilder.where().eq("team_id", teamId);
        int res = updateBuilder.update();
        cache.put(teamId, getDao().queryBuilder().where().eq("team_id", teamId).queryForFirst());
        return res;//是否更新成功
    }
}
