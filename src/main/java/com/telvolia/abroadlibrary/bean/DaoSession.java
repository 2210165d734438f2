/*
 * Builds, for one session, a private copy of each of the fifteen DAO configurations taken from
 * DaoMaster. It then creates the DAO objects over those copies and registers each DAO under its
 * entity class. Because the configs are cloned, each session gets its own identity scope, and
 * entities cached in one session are not seen by another. Callers reach the DAOs through the
 * getters, and clear empties every scope at once. The lists of configs, DAOs, registrations and
 * scope clears must stay in step with the registrations in DaoMaster's constructor.
 */
package com.telvolia.abroadlibrary.bean;

import com.telvolia.bean.ShowInfo;
import com.telvolia.bean.ShowInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.AudioResourceDao;
import telvolia.kids_iread.ConfigCache;
import telvolia.kids_iread.ConfigCacheDao;
import telvolia.kids_iread.FavBook;
import telvolia.kids_iread.FavBookDao;
import telvolia.kids_iread.ISBNBook;
import telvolia.kids_iread.ISBNBookDao;
import telvolia.kids_iread.Readimg;
import telvolia.kids_iread.ReadimgDao;
import telvolia.kids_iread.ReadimgMusic;
import telvolia.kids_iread.ReadimgMusicDao;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs. Each holds the identity scope that its DAO reads and writes through.
     */
    private final DaoConfig bookDaoConfig;
    private final DaoConfig followReadBeanDaoConfig;
    private final DaoConfig imageUrlBeanDaoConfig;
    private final DaoConfig jobCompletedStatusBeanDaoConfig;
    private final DaoConfig mpResourceInfoDaoConfig;
    private final DaoConfig payVerifyDaoConfig;
    private final DaoConfig supportFileDaoConfig;
    private final DaoConfig usageStatisticsDaoConfig;
    private final DaoConfig showInfoDaoConfig;
    private final DaoConfig audioResourceDaoConfig;
    private final DaoConfig configCacheDaoConfig;
    private final DaoConfig favBookDaoConfig;
    private final DaoConfig iSBNBookDaoConfig;
    private final DaoConfig readimgDaoConfig;
    private final DaoConfig readimgMusicDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of one
     * session shares the same DAO instances.
     */
    private final BookDao bookDao;
    private final FollowReadBeanDao followReadBeanDao;
    private final ImageUrlBeanDao imageUrlBeanDao;
    private final JobCompletedStatusBeanDao jobCompletedStatusBeanDao;
    private final MpResourceInfoDao mpResourceInfoDao;
    private final PayVerifyDao payVerifyDao;
    private final SupportFileDao supportFileDao;
    private final UsageStatisticsDao usageStatisticsDao;
    private final ShowInfoDao showInfoDao;
    private final AudioResourceDao audioResourceDao;
    private final ConfigCacheDao configCacheDao;
    private final FavBookDao favBookDao;
    private final ISBNBookDao iSBNBookDao;
    private final ReadimgDao readimgDao;
    private final ReadimgMusicDao readimgMusicDao;

    /**
     * daoConfigMap comes from DaoMaster. If a DAO class was not registered there, get returns null
     * and the following clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores db in the superclass, which the DAOs and session-level queries then use.
        super(db);

        // The clone leaves the map's shared entry untouched, so initIdentityScope sets up a scope
        // only on this session's copy. The type argument chooses which kind of scope, if any, the
        // copy gets.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        followReadBeanDaoConfig = daoConfigMap.get(FollowReadBeanDao.class).clone();
        followReadBeanDaoConfig.initIdentityScope(type);

        imageUrlBeanDaoConfig = daoConfigMap.get(ImageUrlBeanDao.class).clone();
        imageUrlBeanDaoConfig.initIdentityScope(type);

        jobCompletedStatusBeanDaoConfig = daoConfigMap.get(JobCompletedStatusBeanDao.class).clone();
        jobCompletedStatusBeanDaoConfig.initIdentityScope(type);

        mpResourceInfoDaoConfig = daoConfigMap.get(MpResourceInfoDao.class).clone();
        mpResourceInfoDaoConfig.initIdentityScope(type);

        payVerifyDaoConfig = daoConfigMap.get(PayVerifyDao.class).clone();
        payVerifyDaoConfig.initIdentityScope(type);

        supportFileDaoConfig = daoConfigMap.get(SupportFileDao.class).clone();
        supportFileDaoConfig.initIdentityScope(type);

        usageStatisticsDaoConfig = daoConfigMap.get(UsageStatisticsDao.class).clone();
        usageStatisticsDaoConfig.initIdentityScope(type);

        // ShowInfoDao and the six DAOs after it come from other packages, yet they need the same
        // clone, init, construct and register steps as the local ones.
        showInfoDaoConfig = daoConfigMap.get(ShowInfoDao.class).clone();
        showInfoDaoConfig.initIdentityScope(type);

        audioResourceDaoConfig = daoConfigMap.get(AudioResourceDao.class).clone();
        audioResourceDaoConfig.initIdentityScope(type);

        configCacheDaoConfig = daoConfigMap.get(ConfigCacheDao.class).clone();
        configCacheDaoConfig.initIdentityScope(type);

        favBookDaoConfig = daoConfigMap.get(FavBookDao.class).clone();
        favBookDaoConfig.initIdentityScope(type);

        iSBNBookDaoConfig = daoConfigMap.get(ISBNBookDao.class).clone();
        iSBNBookDaoConfig.initIdentityScope(type);

        readimgDaoConfig = daoConfigMap.get(ReadimgDao.class).clone();
        readimgDaoConfig.initIdentityScope(type);

        readimgMusicDaoConfig = daoConfigMap.get(ReadimgMusicDao.class).clone();
        readimgMusicDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config together with a reference back to this session.
        bookDao = new BookDao(bookDaoConfig, this);
        followReadBeanDao = new FollowReadBeanDao(followReadBeanDaoConfig, this);
        imageUrlBeanDao = new ImageUrlBeanDao(imageUrlBeanDaoConfig, this);
        jobCompletedStatusBeanDao = new JobCompletedStatusBeanDao(jobCompletedStatusBeanDaoConfig, this);
        mpResourceInfoDao = new MpResourceInfoDao(mpResourceInfoDaoConfig, this);
        payVerifyDao = new PayVerifyDao(payVerifyDaoConfig, this);
        supportFileDao = new SupportFileDao(supportFileDaoConfig, this);
        usageStatisticsDao = new UsageStatisticsDao(usageStatisticsDaoConfig, this);
        showInfoDao = new ShowInfoDao(showInfoDaoConfig, this);
        audioResourceDao = new AudioResourceDao(audioResourceDaoConfig, this);
        configCacheDao = new ConfigCacheDao(configCacheDaoConfig, this);
        favBookDao = new FavBookDao(favBookDaoConfig, this);
        iSBNBookDao = new ISBNBookDao(iSBNBookDaoConfig, this);
        readimgDao = new ReadimgDao(readimgDaoConfig, this);
        readimgMusicDao = new ReadimgMusicDao(readimgMusicDaoConfig, this);

        // registerDao maps an entity class to its DAO. This lets AbstractDaoSession's generic
        // calls, such as insert(entity) or load(Class, key), dispatch to the right DAO.
        registerDao(Book.class, bookDao);
        registerDao(FollowReadBean.class, followReadBeanDao);
        registerDao(ImageUrlBean.class, imageUrlBeanDao);
        registerDao(JobCompletedStatusBean.class, jobCompletedStatusBeanDao);
        registerDao(MpResourceInfo.class, mpResourceInfoDao);
        registerDao(PayVerify.class, payVerifyDao);
        registerDao(SupportFile.class, supportFileDao);
        registerDao(UsageStatistics.class, usageStatisticsDao);
        registerDao(ShowInfo.class, showInfoDao);
        registerDao(AudioResource.class, audioResourceDao);
        registerDao(ConfigCache.class, configCacheDao);
        registerDao(FavBook.class, favBookDao);
        registerDao(ISBNBook.class, iSBNBookDao);
        registerDao(Readimg.class, readimgDao);
        registerDao(ReadimgMusic.class, readimgMusicDao);
    }
    
    /**
     * Drops every cached entity in all fifteen scopes without touching the database, so later
     * loads read rows afresh and build new objects. Call this after rows are changed outside these
     * DAOs, for example by raw SQL, so stale cached objects are not handed back.
     */
    public void clear() {
        bookDaoConfig.clearIdentityScope();
        followReadBeanDaoConfig.clearIdentityScope();
        imageUrlBeanDaoConfig.clearIdentityScope();
        jobCompletedStatusBeanDaoConfig.clearIdentityScope();
        mpResourceInfoDaoConfig.clearIdentityScope();
        payVerifyDaoConfig.clearIdentityScope();
        supportFileDaoConfig.clearIdentityScope();
        usageStatisticsDaoConfig.clearIdentityScope();
        showInfoDaoConfig.clearIdentityScope();
        audioResourceDaoConfig.clearIdentityScope();
        configCacheDaoConfig.clearIdentityScope();
        favBookDaoConfig.clearIdentityScope();
        iSBNBookDaoConfig.clearIdentityScope();
        readimgDaoConfig.clearIdentityScope();
        readimgMusicDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the session's single DAO of that kind; none of them creates a new
     * object.
     */
    public BookDao getBookDao() {
        return bookDao;
    }

    public FollowReadBeanDao getFollowReadBeanDao() {
        return followReadBeanDao;
    }

    public ImageUrlBeanDao getImageUrlBeanDao() {
        return imageUrlBeanDao;
    }

    public JobCompletedStatusBeanDao getJobCompletedStatusBeanDao() {
        return jobCompletedStatusBeanDao;
    }

    public MpResourceInfoDao getMpResourceInfoDao() {
        return mpResourceInfoDao;
    }

    public PayVerifyDao getPayVerifyDao() {
        return payVerifyDao;
    }

    public SupportFileDao getSupportFileDao() {
        return supportFileDao;
    }

    public UsageStatisticsDao getUsageStatisticsDao() {
        return usageStatisticsDao;
    }

    public ShowInfoDao getShowInfoDao() {
        return showInfoDao;
    }

    public AudioResourceDao getAudioResourceDao() {
        return audioResourceDao;
    }

    public ConfigCacheDao getConfigCacheDao() {
        return configCacheDao;
    }

    public FavBookDao getFavBookDao() {
        return favBookDao;
    }

    public ISBNBookDao getISBNBookDao() {
        return iSBNBookDao;
    }

    public ReadimgDao getReadimgDao() {
        return readimgDao;
    }

    public ReadimgMusicDao getReadimgMusicDao() {
        return readimgMusicDao;
    }

}
