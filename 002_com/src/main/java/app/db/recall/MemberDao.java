package app.db.recall;

import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.utils.ImTextUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * <pre>
 *      群成员表：按 群号 + 账号 + 账号所属应用 定位一个成员
 * </pre>
 */
public class MemberDao {
    private final Dao<Member, Integer> dao;

    public MemberDao(Dao<Member, Integer> dao) {
        this.dao = dao;
    }

    public Dao<Member, Integer> getDao() {
        return dao;
    }

    private Where<Member, Integer> whereMember(Where<Member, Integer> where, String teamId, String account, String appKey) throws SQLException {
        where.eq("team_id", teamId).and().eq("account", account);
        if (!ImTextUtils.isEmpty(appKey)) {
            where.and().eq("accountApp", appKey);
        }
        return where;
    }

    public Member getMember(String teamId, String account, String appKey) throws SQLException {
        return whereMember(dao.queryBuilder().where(), teamId, account, appKey).queryForFirst();
    }

    public List<Member> getMembers(String teamId) throws SQLException {
        return dao.queryBuilder().where().eq("team_id", teamId).query();
    }

    /**
     * 删除一个成员；account 为 null 时删除该群的全部成员
     */
    public int removeMember(String teamId, String account, String appKey) throws SQLException {
        DeleteBuilder<Member, Integer> builder = dao.deleteBuilder();
        if (account == null) {
            builder.where().eq("team_id", teamId);
        } else {
            whereMember(builder.where(), teamId, account, appKey);
        }
        return builder.delete();
    }

    /**
     * 用新列表替换该群的全部成员
     */
    public void saveMembers(String teamId, List<Member> members) throws SQLException {
        try {
            dao.callBatchTasks(() -> {
                removeMember(teamId, null, null);
                for (Member member : members) {
                    member.setTeam_id(teamId);
                    dao.create(member);
                }
                return null;
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    public void createOrUpdateBatch(Collection<Member> members) throws Exception {
        dao.callBatchTasks(() -> {
            for (Member member : members) {
                updateMember(member);
            }
            return null;
        });
    }

    /**
     * 按 群号+账号+应用 更新，不存在时新建
     */
    public int updateMember(Member member) throws SQLException {
        Member stored = getMember(member.getTeam_id(), member.getAccount(), member.getAccountApp());
        if (stored == null) {
            return dao.create(member);
        }
        member.setId(stored.getId());
        return dao.update(member);
    }

    public int updateRole(String teamId, String appKey, String account, String role) throws SQLException {
        UpdateBuilder<Member, Integer> builder = dao.updateBuilder();
        builder.updateColumnValue("role", role);
        whereMember(builder.where(), teamId, account, appKey);
        return builder.update();
    }

    public int updateManagers(String teamId, String[] accounts, String role) throws SQLException {
        int count = 0;
        for (String account : accounts) {
            count += updateRole(teamId, null, account, role);
        }
        return count;
    }

    /**
     * 成员已退群：标记状态
     */
    public int updateMemberStatus(String teamId, String account, String appKey) throws SQLException {
        UpdateBuilder<Member, Integer> builder = dao.updateBuilder();
        builder.updateColumnValue("status", "leave");
        whereMember(builder.where(), teamId, account, appKey);
        return builder.update();
    }
}
