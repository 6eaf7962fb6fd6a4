/*
 * Maps LocalVInfoModel to the LOCAL_VINFO_MODEL table for greenDAO. Properties, createTable,
 * bindValues and both readEntity methods each fix the column order, and they must all agree.
 * Writes go through bindValues; reads go through readKey and readEntity at a cursor offset. After
 * an insert, the new row id is written back into the entity. A null id or null string stays SQL
 * NULL in both directions, while type is always stored.
 */
package com.norrolin.hwvideo.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_VINFO_MODEL".
 */
public class LocalVInfoModelDao extends AbstractDao<LocalVInfoModel, Long> {

    public static final String TABLENAME = "LOCAL_VINFO_MODEL";

    /**
     * Properties of entity LocalVInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the offsets readEntity adds to its cursor offset; id is the primary
         * key property and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Vname = new Property(2, String.class, "vname", false, "VNAME");
        public final static Property Vvid = new Property(3, String.class, "vvid", false, "VVID");
        public final static Property Vpic = new Property(4, String.class, "vpic", false, "VPIC");
        public final static Property Vposition = new Property(5, String.class, "vposition", false, "VPOSITION");
        public final static Property Vtime = new Property(6, String.class, "vtime", false, "VTIME");
        public final static Property Vextra = new Property(7, String.class, "vextra", false, "VEXTRA");
    }

    public LocalVInfoModelDao(DaoConfig config) {
        super(config);
    }

    public LocalVInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating over an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_VINFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"VNAME\" TEXT," + // 2: vname
                "\"VVID\" TEXT," + // 3: vvid
                "\"VPIC\" TEXT," + // 4: vpic
                "\"VPOSITION\" TEXT," + // 5: vposition
                "\"VTIME\" TEXT," + // 6: vtime
                "\"VEXTRA\" TEXT);"); // 7: vextra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_VINFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalVInfoModel entity) {
        // A null value is skipped rather than bound. Clearing first keeps a reused statement from
        // carrying the previous entity's value into that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL, so AUTOINCREMENT assigns the next id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        // Bind slots are one-based: id is 1, type is 2, and the texts go to i+3, so vname is 3 and
        // vextra is 8.
        String[] texts = {entity.getVname(), entity.getVvid(), entity.getVpic(), entity.getVposition(),
                entity.getVtime(), entity.getVextra()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 3, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalVInfoModel entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in the row; the key is always the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalVInfoModel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and isNull is checked first so a NULL id comes back as
        // null instead of 0.
        LocalVInfoModel entity = new LocalVInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vvid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vpic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vposition
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // vextra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalVInfoModel entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setVname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVvid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVpic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVposition(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVextra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalVInfoModel entity, long rowId) {
        // Writes the assigned row id back, so the caller's object now has a key and can be updated
        // or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalVInfoModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalVInfoModel entity) {
        // A null id means the entity has never been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, so stored rows may be updated.
        return true;
    }

}
