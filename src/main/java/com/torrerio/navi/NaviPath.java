package com.torrerio.navi;

import java.util.ArrayList;

/**
 * <p>ClassName: NaviPath</p>
 * <p>Description: 该类封装了规划的路线的剩余长度和剩余时间以及路线信息集合</p>
 */
public class NaviPath {
	/**路长剩余**/
	private double m_dRouteLength=0;
	/**时间剩余**/
	private double m_dTime=0;
	/**NaviStep集合**/
	private ArrayList<NaviStep> lst_Step=null;
	
	/**
	 * 构造NaviPath对象
	 * @param step 路径信息集合
	 */
	NaviPath(ArrayList<NaviStep> step)
	{
		// The totals are computed from the steps once, here, and are not updated if the list
		// changes later.
		this.setStep(step);
	}
	
	
	/**
	 * 初始化NaviPath里的内容
	 */
	private void initNaviPath()
	{	
		//对m_dRouteLength 和 m_dTime进行累加
		if (lst_Step!=null)
		{
			for (int i=0;i<lst_Step.size();i++)
			{
				NaviStep naviStep=lst_Step.get(i);
				// Null entries and a null list are skipped, so the totals can stay 0.
				if (naviStep!=null)
				{
					m_dRouteLength=m_dRouteLength+naviStep.getLength();
					// A step with zero or negative speed adds its stored time; otherwise it adds
					// length divided by speed, for example 100 / 5 = 20.
					if (naviStep.getSpeed()<=0)
					{
						m_dTime=m_dTime+naviStep.getTime();
					}
					else
					{
						m_dTime=m_dTime+naviStep.getLength()/naviStep.getSpeed();
					}
				}
			}
		}
	}	
	
	/**
	 * 获得规划路径的详细信息
	 * @return 路线step的集合
	 */
	public ArrayList<NaviStep> getStep()
	{
		return lst_Step;
	}
	
	/**
	 * 设置规划路径的详细信息并且对路线的时间和路径长度进行运算
	 * @param navistep 路线step的集合
	 */
	public void setStep(ArrayList<NaviStep> navistep)
	{
		lst_Step=navistep;
		// The totals are added onto the current values, so calling setStep again accumulates
		// instead of resetting.
		initNaviPath();
	}
	
	/**
	 * 设置路长剩余
	 * @param plength路长剩余
	 */
	public void setLength(double plength)
	{
		m_dRouteLength=plength;
	}
	/**
	 * 获得路长剩余
	 * @return 路长
	 */
	public double getLength()
	{
		return m_dRouteLength;
	}
	/**
	 * 获得时间剩余
	 * @return 时间
	 */
	public double getTime()
	{
		return m_dTime;
	}
	/**
	 * 设置时间剩余
	 * @param ptime 时间剩余
	 */
	public void setTime(double ptime)
	{
		m_dTime=ptime;
	}
}
