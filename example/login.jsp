<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Login</title></head>
<body>
<form method="post" action="login.action">
	<input name="j_username" placeholder="user name"> <input name="j_password" type="password" placeholder="password">
	<label><input name="j_remember_me" type="checkbox" value="1"> remember me</label> <button>Login</button>
</form>
</body>
</html>
