/*
 * greenDAO entity whose fields map one to one onto LOCAL_VINFO_MODEL columns through
 * LocalVInfoModelDao. Every field besides id and type is a string and may be null. id is null
 * until the row is inserted, when the DAO writes the new row id back. With autoincrement, the ids
 * of deleted rows are not reused.
 */
package com.norrolin.hwvideo.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored video: type 0 is a favourite, type 1 the play record (episode and time) of a video.
 */
@Entity
public class LocalVInfoModel
{
    /**
     * Long rather than long, so null can mean not yet stored; hasKey and bindValues both rely on
     * that.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive int, so its column is NOT NULL and every row stores a type, 0 unless set.
     */
    private int type;
    private String vname;
    private String vvid;
    private String vpic;
    private String vposition;
    private String vtime;
    private String vextra;

    /**
     * All-fields constructor that readEntity calls in column order; pass null for id to let the
     * database assign one.
     */
    public LocalVInfoModel(Long id, int type, String vname, String vvid, String vpic, String vposition,
            String vtime, String vextra)
    {
        this.id = id;
        this.type = type;
        this.vname = vname;
        this.vvid = vvid;
        this.vpic = vpic;
        this.vposition = vposition;
        this.vtime = vtime;
        this.vextra = vextra;
    }

    public Long getId()
    {
        return this.id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getVname()
    {
        return this.vname;
    }

    public void setVname(String vname)
    {
        this.vname = vname;
    }

    public String getVvid()
    {
        return this.vvid;
    }

    public void setVvid(String vvid)
    {
        this.vvid = vvid;
    }

    public String getVpic()
    {
        return this.vpic;
    }

    public void setVpic(String vpic)
    {
        this.vpic = vpic;
    }

    public String getVposition()
    {
        return this.vposition;
    }

    public void setVposition(String vposition)
    {
        this.vposition = vposition;
    }

    public String getVtime()
    {
        return this.vtime;
    }

    public void setVtime(String vtime)
    {
        this.vtime = vtime;
    }

    public String getVextra()
    {
        return this.vextra;
    }

    public void setVextra(String vextra)
    {
        this.vextra = vextra;
    }
}
