package com.solneto.wordtovoice.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MusicBeanDao {
    /**
     * 获取全部背景音乐
     * @return 本地音乐记录
     */
    @Query("SELECT * FROM musicbean")
    List<MusicBean> getAll();

    /**
     * 获取服务器上的音乐列表
     * @param userName userName
     * @return 服务器已有的音乐
     */
    @Query("SELECT * FROM musicbean where userName = :userName and serverId != 0")
    List<MusicBean> findServerMusic(String userName);

    /**
     * 根据用户名称获取
     * @param userName userName
     * @return 列表
     */
    @Query("SELECT * FROM musicbean where userName = :userName")
    List<MusicBean> findByUserName(String userName);

    /**
     * Returns null when no row matches; if several rows share the pair, Room returns only one of
     * them.
     */
    @Query("SELECT * FROM musicbean WHERE userName = :userName and serverId = :serverId")
    MusicBean findByUserNameAndServerId(String userName, long serverId);

    /**
     * 获取默认的背景音乐
     * @param userName userName
     * @return MusicBean
     */
    @Query("SELECT * FROM musicbean where userName = :userName and type=1 limit 1")
    MusicBean findDefaultBgm(String userName);

    /**
     * 通过musicBeanId寻找MusicBean
     * @param musicBeanId musicBeanId
     * @return MusicBean
     */
    @Query("SELECT * FROM musicbean WHERE id = :musicBeanId")
    MusicBean getById(long musicBeanId);

    /**
     * 在musicBeans中查询满足条件的MusicBean
     * @param musicBeanIds musicBeans
     * @return MusicBean
     */
    @Query("SELECT * FROM musicbean WHERE id IN (:musicBeanIds)")
    List<MusicBean> loadAllByIds(long[] musicBeanIds);

    /**
     * 统计用户user,是否是downloaded状态，数量
     * @param userName user
     * @param downloaded downloaded
     * @return 数量
     */
    @Query("SELECT COUNT(*) FROM musicbean WHERE userName = :userName AND downloaded = :downloaded")
    int countBy(String userName, boolean downloaded);

    /**
     * 插入一个或者多个MusicBean到数据库中
     * @param musicBeans musicBeans
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(MusicBean... musicBeans);

    /**
     * 更新musicBeans
     * @param musicBeans musicBeans
     */
    @Update
    void updateAll(MusicBean... musicBeans);

    /**
     * 删除一个MusicBean
     * @param musicBean musicBean
     */
    @Delete
    void delete(MusicBean musicBean);
}
