/*
 * Maps HistoryPathBean objects to the eight-column HISTORY_PATH_BEAN table. Each Properties entry
 * has an ordinal that is both the cursor offset of its column and one less than its statement
 * parameter index, and createTable, the two bindValues methods and both readEntity methods all
 * follow that same order. The two list fields are stored as TEXT: the bean's converters turn a
 * list into a string when binding and back into a list when reading. The id column is an
 * autoincrement primary key, so an entity inserted with a null id receives the new row id through
 * updateKeyAfterInsert.
 */
package com.drametro.gen;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drametro.qddx.bean.HistoryPathBean.LatLngListConverter;
import com.drametro.qddx.bean.HistoryPathBean.StopListConverter;

import com.drametro.qddx.bean.HistoryPathBean;

// Written by hand in the form greenDAO 3.2.2 generates (its generator does not run in this build).
/** 
 * DAO for table "HISTORY_PATH_BEAN".
*/
public class HistoryPathBeanDao extends AbstractDao<HistoryPathBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_PATH_BEAN";

    /**
     * Properties of entity HistoryPathBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; its column is named "_id" while the field
         * is "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, String.class, "endTime", false, "END_TIME");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * Declared as String because the column holds the converted text, while the entity field
         * is a list.
         */
        public final static Property PathList = new Property(5, String.class, "pathList", false, "PATH_LIST");
        public final static Property StopList = new Property(6, String.class, "stopList", false, "STOP_LIST");
        public final static Property PicName = new Property(7, String.class, "picName", false, "PIC_NAME");
    }

    /**
     * Instance fields shared by both bind methods and both read methods, so list-to-text and
     * text-to-list always go through the same pair.
     */
    private final LatLngListConverter pathListConverter = new LatLngListConverter();
    private final StopListConverter stopListConverter = new StopListConverter();

    public HistoryPathBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryPathBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "HISTORY_PATH_BEAN"
        // (...); false yields a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_PATH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" TEXT," + // 1: startTime
                "\"END_TIME\" TEXT," + // 2: endTime
                "\"DEVICE_ID\" TEXT," + // 3: deviceId
                "\"DEVICE_NAME\" TEXT," + // 4: deviceName
                "\"PATH_LIST\" TEXT," + // 5: pathList
                "\"STOP_LIST\" TEXT," + // 6: stopList
                "\"PIC_NAME\" TEXT);"); // 7: picName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_PATH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryPathBean entity) {
        // A statement can be bound for one entity after another; clearing first resets every
        // parameter to NULL, so a field skipped below as null stores NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a new row id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // Parameter index is the property ordinal plus one: startTime has ordinal 1 and binds
            // to 2.
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
 
        List pathList = entity.getPathList();
        if (pathList != null) {
            // A null list is never handed to the converter; it stays NULL in the column and reads
            // back as null.
            stmt.bindString(6, pathListConverter.convertToDatabaseValue(pathList));
        }
 
        List stopList = entity.getStopList();
        if (stopList != null) {
            stmt.bindString(7, stopListConverter.convertToDatabaseValue(stopList));
        }
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryPathBean entity) {
        // Same bindings as the DatabaseStatement overload for the platform statement type; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(2, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(3, endTime);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
 
        List pathList = entity.getPathList();
        if (pathList != null) {
            // Uses the same converter instance as the other overload, so both store a list as
            // identical text.
            stmt.bindString(6, pathListConverter.convertToDatabaseValue(pathList));
        }
 
        List stopList = entity.getStopList();
        if (stopList != null) {
            stmt.bindString(7, stopListConverter.convertToDatabaseValue(stopList));
        }
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the key is read at
        // offset + 0; a NULL key gives null instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryPathBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which must match the parameter order of the
        // HistoryPathBean constructor.
        HistoryPathBean entity = new HistoryPathBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceName
            cursor.isNull(offset + 5) ? null : pathListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // pathList
            cursor.isNull(offset + 6) ? null : stopListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // stopList
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // picName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryPathBean entity, int offset) {
        // Overwrites every field of an existing instance, including both lists, with fresh values
        // from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Replaces the entity's list with a newly converted one rather than changing the old list.
        entity.setPathList(cursor.isNull(offset + 5) ? null : pathListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setStopList(cursor.isNull(offset + 6) ? null : stopListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setPicName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryPathBean entity, long rowId) {
        // For example, the first insert into an empty table has rowId 1, so the entity's id
        // becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryPathBean entity) {
        // Null-safe, unlike hasKey, which calls getId on its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryPathBean entity) {
        // False means the entity has not been given an id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the inherited update and refresh operations run for this entity.
        return true;
    }
    
}
