package com.pridenix.ningxia.beans;

/**
 * 结果页
 *
 */
public class InteractionAnswerResultsVo extends RootVo {
	
//	User  Id-用户Id
       private String userId;
       
//	Percentage-占比
       private String percentage;
       
//	Paiming-排名
       private String paiming;
}
