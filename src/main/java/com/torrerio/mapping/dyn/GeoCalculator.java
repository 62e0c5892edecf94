/*
 * Planar geometry helpers: polygon containment through RayCrossingCounter, point-to-point
 * distance, point-to-segment distance, and point-to-polyline distance as the smallest of its
 * segment distances.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.ArrayList;

class GeoCalculator {
	// 用户0误差
	final static double USER_ZERO = 0.0000001;

	// 判断点 是否在多边形内（含边上）
	public static boolean InsidePolygon(ArrayList<Point> polygon, Point p) {
		RayCrossingCounter rcc = new RayCrossingCounter();
		int location = rcc.locatePointInRing(p, polygon);

		if (location == 1 || location == 2)
			return true;
		else
			return false;
	}

	// 两点间的平面距离
	public static double GetPointDistance(Point p1, Point p2) {
		return Math.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX())
				+ (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
	}

	// 测试到某个点的线的同一平面的最短距离 如垂线要再原线段上,如垂线不在原线段上，则距离为到两个端点的最小值
	public static double GetNearestDistance(Point PA, Point PB, Point P3) {
		double D = 0.0;

		// p3是否和pb 重合
		double a = GetPointDistance(PB, P3);
		// Points closer than USER_ZERO (1e-7) count as coinciding, so the distance is reported as
		// zero.
		if (a <= USER_ZERO) {
			D = 0.0;
			return D;
		}

		// p3是否和pa重合
		double b = GetPointDistance(PA, P3);
		if (b <= USER_ZERO) {
			D = 0.0;
			return D;
		}

		// p1是否和p2 重合，重合时距离为到pb的距离

		double c = GetPointDistance(PA, PB);
		if (c <= USER_ZERO) {
			return a;
		}

		// pa是否为垂点

		if (a * a >= b * b + c * c) {
			// 距离为到pa垂距
			return b;
		}

		// p2是否为垂点

		if (b * b >= a * a + c * c) {
			// 距离为到pb垂距
			return a;
		}

		// 距离为到线上垂点
		double L = (a + b + c) / 2;
		// Reached only when neither the angle at PA nor the angle at PB is right or obtuse, so the
		// foot of the perpendicular lies on the segment; Heron's formula gives area S and height
		// 2S/c, e.g. PA(0,0), PB(4,0), P3(2,3): S=6, c=4, D=3.
		double S = Math.sqrt(L * (L - a) * (L - b) * (L - c));
		D = 2 * S / c;
		return D;
	}

	// polyline到某个点的最小值 如垂线要再原线段（包括折点)上,如垂线不在原线段上，则距离为到两个端点的最小值

	public static double GetPointToPolyline(ArrayList<Point> array_Point,
			Point sourcePoint) {
		double minDistance = 0.0;

		// With fewer than two points the loop never runs and 0.0 is returned; the first segment
		// seeds the minimum.
		for (int i = 0; i < array_Point.size() - 1; ++i) {
			Point startPoint = array_Point.get(i);
			Point endPoint = array_Point.get(i + 1);
			double distance = GetNearestDistance(startPoint, endPoint,
					sourcePoint);
			if (i == 0)
				minDistance = distance;

			if (distance < minDistance)
				minDistance = distance;
		}

		return minDistance;
	}

}
