/*
 * Stand-in for part of the UC game SDK (a sign-in and billing service that cannot be had here);
 * see UCGameSDK. It only keeps the payment's fields.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo
{
	public String customInfo;
	public String roleId;
	public String roleName;
	public String grade;
	public float amount;
	public String notifyUrl;

	public void setCustomInfo(String customInfo)
	{
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public void setAmount(float amount)
	{
		this.amount = amount;
	}

	public void setNotifyUrl(String notifyUrl)
	{
		this.notifyUrl = notifyUrl;
	}
}
