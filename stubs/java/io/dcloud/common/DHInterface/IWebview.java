package io.dcloud.common.DHInterface;

/** Stand-in for the HTML5+ runtime's page: it is asked to run script. */
public interface IWebview {
	void evalJS(String js);
}
