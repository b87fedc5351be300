/*
 * Builds one DAO per entity for a single session, using the config map the master filled. For each
 * of the nine DAOs it clones the shared DaoConfig and gives the clone an identity scope of the
 * requested type. It then constructs the DAO with this session and registers it under its entity
 * class, so the base session can route entity-level calls to it. The getters hand out these
 * per-session instances.
 */
package com.android.tiku.architect.storage.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** Session holding one DAO per entity. */
public class DaoSession extends AbstractDaoSession {

    private final ChapterDao chapterDao;
    private final KnowledgeDao knowledgeDao;
    private final HomeItemDao homeItemDao;
    private final MaterialeDao materialeDao;
    private final PermissionDao permissionDao;
    private final PermissionTwoDao permissionTwoDao;
    private final CourseDao courseDao;
    private final CourseSecondDao courseSecondDao;
    private final TimeKeeperBeanDao timeKeeperBeanDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; a missing entry makes get
     * return null and the clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so objects cached in one
        // session are not shared with another session built from the same map.
        DaoConfig chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        // The chosen type decides how loaded entities are cached within this session; newSession
        // without an argument passes Session.
        chapterDaoConfig.initIdentityScope(type);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        // Registering by entity class lets base-session methods that take an entity find the
        // matching DAO.
        registerDao(Chapter.class, chapterDao);

        DaoConfig knowledgeDaoConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        knowledgeDaoConfig.initIdentityScope(type);
        knowledgeDao = new KnowledgeDao(knowledgeDaoConfig, this);
        registerDao(Knowledge.class, knowledgeDao);

        DaoConfig homeItemDaoConfig = daoConfigMap.get(HomeItemDao.class).clone();
        homeItemDaoConfig.initIdentityScope(type);
        homeItemDao = new HomeItemDao(homeItemDaoConfig, this);
        registerDao(HomeItem.class, homeItemDao);

        DaoConfig materialeDaoConfig = daoConfigMap.get(MaterialeDao.class).clone();
        materialeDaoConfig.initIdentityScope(type);
        materialeDao = new MaterialeDao(materialeDaoConfig, this);
        registerDao(Materiale.class, materialeDao);

        DaoConfig permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);
        permissionDao = new PermissionDao(permissionDaoConfig, this);
        registerDao(Permission.class, permissionDao);

        DaoConfig permissionTwoDaoConfig = daoConfigMap.get(PermissionTwoDao.class).clone();
        permissionTwoDaoConfig.initIdentityScope(type);
        permissionTwoDao = new PermissionTwoDao(permissionTwoDaoConfig, this);
        registerDao(PermissionTwo.class, permissionTwoDao);

        // CourseDao receives this session and hands it to every Course it attaches.
        DaoConfig courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);
        courseDao = new CourseDao(courseDaoConfig, this);
        registerDao(Course.class, courseDao);

        DaoConfig courseSecondDaoConfig = daoConfigMap.get(CourseSecondDao.class).clone();
        courseSecondDaoConfig.initIdentityScope(type);
        courseSecondDao = new CourseSecondDao(courseSecondDaoConfig, this);
        registerDao(CourseSecond.class, courseSecondDao);

        DaoConfig timeKeeperBeanDaoConfig = daoConfigMap.get(TimeKeeperBeanDao.class).clone();
        timeKeeperBeanDaoConfig.initIdentityScope(type);
        timeKeeperBeanDao = new TimeKeeperBeanDao(timeKeeperBeanDaoConfig, this);
        registerDao(TimeKeeperBean.class, timeKeeperBeanDao);
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls on one session
     * yield the same DAO.
     */
    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public HomeItemDao getHomeItemDao() {
        return homeItemDao;
    }

    public MaterialeDao getMaterialeDao() {
        return materialeDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public PermissionTwoDao getPermissionTwoDao() {
        return permissionTwoDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public CourseSecondDao getCourseSecondDao() {
        return courseSecondDao;
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao() {
        return timeKeeperBeanDao;
    }
}
