// Stands in for the Gensee SDK: where and as whom to join a session.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    public String domain;
    public String number;
    public String joinPwd;
    public String nickName;
    public ServiceType serviceType;
}
