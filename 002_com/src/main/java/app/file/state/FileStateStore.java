/*
 * Declares the insert, update and lookup-by-file-key operations for stored file state records,
 * each able to throw SQLException.
 */
package app.file.state;

import com.drarezo.imfile.db.IMFileStateInfo;

import java.sql.SQLException;

public interface FileStateStore {


    void insert(IMFileStateInfo imFileStateInfo) throws SQLException;

    void update(IMFileStateInfo imFileStateInfo) throws SQLException;

    IMFileStateInfo queryForId(String fileKey) throws SQLException;
}
