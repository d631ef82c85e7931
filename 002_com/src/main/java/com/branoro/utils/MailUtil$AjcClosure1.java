/*
 * AspectJ around-closure for MailUtil.init: run passes state slot 0 as the context and slot 1 as
 * the join point to initFallback, then returns null.
 */
package com.branoro.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MailUtil$AjcClosure1
	extends AroundClosure
{
	public MailUtil$AjcClosure1(Object[] args)
	{
		super(args);
	}
	
	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		MailUtil.initFallback((Context)state[0],(JoinPoint)state[1]);
		return null;
	}
}
