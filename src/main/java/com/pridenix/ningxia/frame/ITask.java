package com.pridenix.ningxia.frame;

/**
 *
 * @param <Params>
 *            参数
 * @param <Progress>
 *            进度
 * @param <Result>
 *            结果
 */
public interface ITask<Params, Progress, Result> {

	/**
	 * Declared to throw, so implementations may fail instead of returning a result.
	 */
	public Result before(Params... params) throws Exception;

	public void after(Result result);

	public void exception();

}
