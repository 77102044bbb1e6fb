package com.lorrera.sportsapp.network;

/**
 * Identifies which request a result belongs to. ResponseCallback receives one of these constants
 * with each response, so every request kind needs its own constant.
 */
public enum RequestId {

    ID_Auth_Code,   //获取验证码
    ID_Auth_Login,  //手机号登录
    ID_AUTH_LOGOUT, //退出
    ID_Auth_Login_Refresh,   //刷新登录状
    ID_SCHOOL_QUERY,   //查询当前登录学校
    ID_SCHOOL_QUERYPAGE,   //查询学校列表（全地区）
    ID_CLASS_QUERY,  //查询当前登录班级
    ID_STUDENT_REG,   //注册学生信息
    ID_NEWS_PAGESELECT, //获取新闻列表
    ID_STUDENT_RANK,  //获取积分排行榜
    ID_STUDENT_MYRANK, //获取个人积分排行
    ID_STUDENT_RANKDETAILS,  //查询某个学生积分
    ID_STUDENT_MYMEDAL,  //获取学生勋章
    ID_STUDENT_MYINTRODUCE,  //获取学生简单介绍
    ID_CLOCK_QUERY,   //打卡记录查询
    ID_CLOCK_REPORT,  //报名打卡
    ID_FILE_UPLOAD,   //上传头像
    ID_ITEM_PAGE,   //查询所有项目列表
    ID_TASK_BEST,   //查询项目筛选结果
    ID_MEDAL_ALLMEDAL_TYPE,  //获取勋章信息
    ID_MEDAL_SELECT_PAGE,   //查询勋章
    ID_ITEM_REWARD_SELECT,   //查询所有奖励项目
    ID_ADD_SPORTS,   //添加新项目筛选项目
    ID_STORE_PAGE,   //商店商品查询
    ID_STORE_BUY,   //添加学生奖品
    ID_TASK_QUERY,   //获取当前任务信息
    ID_TASK_QUERY_PAGE, //项目下的所有任务列表
    ID_PARENTCHILDMOVEMENT_PAGE,  //家长查询自己模式下的所有项目
    ID_PARENTCHILDMOVEMENT_REPORT,  //添加家长模式的项目成绩
    ID_SPORTSINTRODUCE_PAGESELECT, //学生项目说明
    ID_SPORTS_ITEM,
    ID_AMAP_REGION,
    ID_VERSION_NEWEST,  //最新的版本号
    ID_STUDENT_MYDETAILED_INTRODUCE,  //首次提交个人详细信息
    ID_SCHOOL_INVITE,  //使用邀请码绑定学校
    ID_STUDENT_UPDATE_MYDETAILED_INTRODUCE, //修改个人详细信息
    ID_AUTH_UPDATETYPE, //认证成功修该个人类型
    ID_AUTH_PATHOLOGY,  //特殊体质
    ID_HELPANDQUESTION_PAGE, //查询常见问题
    ID_FEEDBANK_UPDATE, //添加意见反馈
    ID_SELFTESTINDEX_QUERY,//首页查询
    ID_GD_DEVIATION, //获取同龄人偏离值
    ID_SELFTEST_HISTORY_ADD, //添加培基器测试记录
    ID_SELFTEST_HISTORY_QUERY, //查询培基器测试历史记录
    ID_SELFTEST_EXAMHISTORY_QUERY, //获取历史自测记录
    ID_SELFTEST_EXAM, //获取自测题目
    ID_SELFTEST_EXAMSUBMIT, //提交自测答案
    ID_GOLD_EXCHANGE_RECORD, //查询兑换信息
    ID_STUDENTINFO_DEL,//删除学生信息
    ID_PRIVACYPOLICY,  //获取隐私政策日期
    ID_PRIVACYPOLICY_AGREE,  //同意隐私政策
    ID_SEARCH_TEAM_BYWORD,  //搜索班级
    ID_UPDATE_TEAMJOIN_BYID,  //加入班级
    ID_SEARCHLIST_TEAM_BYID,  //获取自己班级列表
    ID_Update_TEAMCREATE,  //班级创建修改
    ID_SEARCH_USERGROUP_INFO, //群组里面下所有人信息查询
    ID_Update_TEAMQUIT, //退出当前班级
    ID_SEARCH_TQSKRECORDQUERY, //培基测试信息展示
    ID_SEARCH_TEAM_BYID,
    ID_SEARCH_TASKALL_LIST, //查询任务种类
    ID_UPDATE_ADDTASK,//添加学生任务
    ID_UPDATE_DELETETASK,//删除学生任务
    ID_UPDATE_UPDATERECORD,//修改打卡记录
    ID_SEARCH_TASKCOMPLETE,//添加任务完成记录
    ID_SEARCH_DYNAMIC,//获取班级动态
    ID_UPDATE_TEAM_GIVELIKE,//点赞班级动态
    ID_SEARCH_USERGROUP_LIST,//班级成员列表
    ID_SEARCH_5M_LIST,//获取5分钟每日任务计划列表
    ID_SEARCH_5M_LAST_10,//获取最后10条5分钟数据
    ID_SEARCH_5M_LAST_1,//获取最最新的1条5分钟任务计划数据
    ID_SEARCH_5M_GET_PLANID,//查看5分钟任务计划详情
    ID_SEARCH_5M_ADD,//添加5分钟任务
    ID_NAV_INDEX,//获取首页中间的导航
    ID_SEARCH_PAGE,//获取首页内容列表接口
    ID_SEARCH_HOMEWORK,//获取家庭作业和清单
    ID_SEARCH_HOMEWORK_CALENDAR,//获取家庭作业和清单历史日历
    ID_SCAN_QRCODE, //扫描二维码后通知服务端数据接口
    ID_NOTICE_LIST,//获取通知列表
    ID_NOTICE_UPDATE,//添加一条通知
    ID_AI_SPORT_DETAIL,//获取ai详情开关列表
    ID_AUTH_GET_LOGINLIST,//获取登录身份列表接口
    /**
     * Kept separate from ID_AUTH_GET_LOGINLIST, so responses to the two requests can be told apart
     * even though their descriptions match.
     */
    ID_AUTH_GET_LOGINLIST2,//获取登录身份列表接口
    ID_AUTH_LOGIN_NEW,//新版登录接口
    ID_STUDENT_QRCODE,//获取学生绑定二维码
    ID_BIND_STUDENT,//绑定结果识别返回学生信息
    ID_BIND_TEACHER,//绑定结果识别后返回老师信息
    ID_QR_WHO,  //获取绑定二维码所属身份
    ID_QR_WHO_TEACHER,  //获取绑定老师二维码所属身份
    ID_REMOVE_BINDSTUDENT,//解绑学生
    ID_INDEX_BANNER,//获取首页右上角banner
    ID_REMOVE_BINDTEACHER,//解绑老师
    /**
     * Last constant. Anything relying on ordinal() or values().length shifts if constants are
     * inserted before it or reordered.
     */
    ID_FUNSPORT_MAX
}
