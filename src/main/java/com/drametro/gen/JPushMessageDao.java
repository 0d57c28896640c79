/*
 * Maps JPushMessage objects to the eleven-column JPUSH_MESSAGE table. Each Properties entry
 * carries an ordinal that is both the column's offset in a cursor row and one less than its
 * statement parameter index, and createTable, both bindValues overloads and both readEntity
 * methods keep that same order. Ten columns are nullable: id is an autoincrement primary key and
 * the other nine are TEXT, written only when non-null and read back as null when NULL. The last
 * column, is_check, is a primitive boolean kept as INTEGER NOT NULL holding 0 or 1, so it is
 * always bound and never checked for null. updateKeyAfterInsert writes the new row id back into an
 * entity inserted without one.
 */
package com.drametro.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.drametro.qddx.bean.JPushMessage;

// Written by hand in the form greenDAO 3.2.2 generates (its generator does not run in this build).
/** 
 * DAO for table "JPUSH_MESSAGE".
*/
public class JPushMessageDao extends AbstractDao<JPushMessage, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "JPUSH_MESSAGE";

    /**
     * Properties of entity JPushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Property and column names keep the entity field's underscore spelling, in upper case for
         * the column.
         */
        public final static Property Create_time = new Property(2, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Distance = new Property(5, String.class, "distance", false, "DISTANCE");
        public final static Property Obj_name = new Property(6, String.class, "obj_name", false, "OBJ_NAME");
        public final static Property Num = new Property(7, String.class, "num", false, "NUM");
        public final static Property Extend_field_three = new Property(8, String.class, "extend_field_three", false, "EXTEND_FIELD_THREE");
        public final static Property Extras_type = new Property(9, String.class, "extras_type", false, "EXTRAS_TYPE");
        /**
         * A primitive type, so unlike the other fields it has no null state.
         */
        public final static Property Is_check = new Property(10, boolean.class, "is_check", false, "IS_CHECK");
    }


    /**
     * Builds a DAO from the config alone, without a session.
     */
    public JPushMessageDao(DaoConfig config) {
        super(config);
    }
    
    public JPushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, false yields a plain CREATE TABLE that fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_CHECK is NOT NULL because the bind methods always write a value for it.
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"CREATE_TIME\" TEXT ," + // 2: create_time
                "\"TYPE\" TEXT ," + // 3: type
                "\"NICKNAME\" TEXT ," + // 4: nickname
                "\"DISTANCE\" TEXT ," + // 5: distance
                "\"OBJ_NAME\" TEXT ," + // 6: obj_name
                "\"NUM\" TEXT ," + // 7: num
                "\"EXTEND_FIELD_THREE\" TEXT ," + // 8: extend_field_three
                "\"EXTRAS_TYPE\" TEXT ," + // 9: extras_type
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 10: is_check
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JPushMessage entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below does not keep the
        // value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Parameter index is the ordinal plus one: title has ordinal 1 and binds to 2.
            stmt.bindString(2, title);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(3, create_time);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
 
        String obj_name = entity.getObj_name();
        if (obj_name != null) {
            stmt.bindString(7, obj_name);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(8, num);
        }
 
        String extend_field_three = entity.getExtend_field_three();
        if (extend_field_three != null) {
            stmt.bindString(9, extend_field_three);
        }
 
        String extras_type = entity.getExtras_type();
        if (extras_type != null) {
            // extras_type has ordinal 9, so it binds to parameter 10.
            stmt.bindString(10, extras_type);
        }
        // Always bound: true stores 1 and false stores 0, which keeps the NOT NULL column filled.
        stmt.bindLong(11, entity.getIs_check() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JPushMessage entity) {
        // Same bindings as the DatabaseStatement overload for the platform statement type; both
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(3, create_time);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
 
        String obj_name = entity.getObj_name();
        if (obj_name != null) {
            stmt.bindString(7, obj_name);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(8, num);
        }
 
        String extend_field_three = entity.getExtend_field_three();
        if (extend_field_three != null) {
            stmt.bindString(9, extend_field_three);
        }
 
        String extras_type = entity.getExtras_type();
        if (extras_type != null) {
            stmt.bindString(10, extras_type);
        }
        // Must stay in step with the other overload, since a missing bind here would leave NULL in
        // a NOT NULL column.
        stmt.bindLong(11, entity.getIs_check() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column; a NULL key gives null rather than the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JPushMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, which must match the parameter order of the
        // JPushMessage constructor.
        JPushMessage entity = new JPushMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // create_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // obj_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extend_field_three
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extras_type
            cursor.getShort(offset + 10) != 0 // is_check
        );
        // Returned as a new object; the refresh overload below fills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JPushMessage entity, int offset) {
        // Overwrites every field of the given instance with the values from this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreate_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObj_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtend_field_three(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtras_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Same 0/1 rule as in the constructor call: only 0 reads as false.
        entity.setIs_check(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JPushMessage entity, long rowId) {
        // The row id of an INTEGER PRIMARY KEY row equals its _id, so the entity now matches what
        // was stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JPushMessage entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPushMessage entity) {
        // Calls getId without a null check, so it expects a non-null entity; false means the
        // entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the inherited update and refresh operations run for this entity.
        return true;
    }
    
}
