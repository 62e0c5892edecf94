package com.torrerio.navi;

/**
 * Callbacks for navigation events; implementors must provide all six methods.
 */
public interface NaviListener {
		/**
		 * 到达目的地
		 */
		public abstract void onAarrivedDestination();
		/**
		 * 导航信息更新接口
		 * @param naviInfo
		 * 			导航信息
		 */
		public abstract void onNaviInfoUpdate(NaviInfo naviInfo);
		/**
		 * 播放导航消息
		 * @param msg
		 */
		public abstract void onPlayNaviMessage(String msg);
		
		/**
		 * 调整失败
		 */
		public abstract void onAdjustFailure();

		/**
		 * 启动导航
		 */

		public abstract void onStartNavi();

		/**
		 * 停止导航
		 */

		public abstract void onStopNavi();
}
